/*
 * Builds the expandable rewards list. Type 1 rows are task headers with an action button, a reward
 * count and an expand icon, and type 2 rows describe one reward beneath a header. convert passes
 * each row to bindEntity, which switches on view type and casts to MineCommonBean or TGAwardBean,
 * so the entity's type and class must match. Tapping a header toggles its group. The button is
 * reported separately as a child click.
 */
package com.privimex.sweetsdaily.model.mine.adapter;

import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity.award.MineCommonBean;
import com.privimex.sweetsdaily.entity.award.TGAwardBean;

import java.util.List;

public class MineExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MineExpandableAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_mine_award);
        addItemType(2, R.layout.item_mine_adard_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindEntity(helper, item);
    }

    protected void bindEntity(final BaseViewHolder holder, final MultiItemEntity entity) {
        switch (holder.getItemViewType()) {
            case 1:
                final MineCommonBean commonBean = (MineCommonBean) entity;
                // A header with its award switched off is hidden and skips the rest of binding,
                // including its click listener. The VISIBLE call below restores rows recycled from
                // such a header.
                if(!commonBean.isShowAward()){
                    holder.itemView.setVisibility(View.GONE);
                    break;
                }
                holder.itemView.setVisibility(View.VISIBLE);
                // btn_head_award is registered as a child click, so the adapter's item child click
                // listener handles the task action apart from the row toggle.
                holder.setText(R.id.tv_head_award_title, commonBean.getTitle())
                        .setText(R.id.tv_head_award_content, commonBean.getContent())
                        .addOnClickListener(R.id.btn_head_award);

                TextView btnAward = holder.getView(R.id.btn_head_award);
                ImageView ivExpand = holder.getView(R.id.iv_expand);
                TextView tvTg=holder.getView(R.id.tv_head_award_count);
                // Type 0 shows the count as-is in a small white tag. Other types show it as
                // "+count" plus "TG", so 20 becomes "+20TG", in the layout's size and colour with
                // no tag, as a recycled row may come from type 0.
                if(commonBean.getType()==0){
                    tvTg.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                    tvTg.setText(commonBean.getCountTG());
                    tvTg.setTextColor(Color.WHITE);
                    tvTg.setBackgroundResource(R.mipmap.components_personal_tag);
                }else{
                    tvTg.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    tvTg.setText("+" + commonBean.getCountTG() +"TG");
                    tvTg.setTextColor(mContext.getResources().getColor(R.color.minetab_header));
                    tvTg.setBackground(null);
                }
                //根据是否展开显示不同的图标
                if (commonBean.isExpanded()) {
                    ivExpand.setImageResource(R.mipmap.icon_mine_collect);
                } else {
                    ivExpand.setImageResource(R.mipmap.icon_mine_expand);
                }
                //根据不同类型的奖励显示不同的功能显示
                // The go area shows and the lottery area hides unless the type is 5, as a
                // recycled row may come from type 5.
                holder.getView(R.id.ll_lottery).setVisibility(View.GONE);
                holder.getView(R.id.ll_go).setVisibility(View.VISIBLE);
                // The button label depends on types 0 to 5. Any other type sets no label, so the
                // button keeps the text from its previous binding.
                switch (commonBean.getType()) {
                    case 5://每日抽奖
                        btnAward.setText("每日抽奖");
                        holder.getView(R.id.ll_lottery).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_go).setVisibility(View.GONE);
                        break;
                    case 1://快速唤醒
                        btnAward.setText("马上唤醒");
                        break;
                    case 2://评论
                        btnAward.setText("去评论");
                        break;
                    case 3://阅读文章
                        btnAward.setText("立即阅读");
                        break;
                    case 0://邀请
                        btnAward.setText("邀请");
                        break;
                    case 4://分享
                        btnAward.setText("立即分享");
                        break;
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing other
                        // groups moves this row after it was bound.
                        int pos = holder.getAdapterPosition();
                        if (commonBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 2:
                TGAwardBean tgAwardBean = (TGAwardBean) entity;
                //说明具体的奖励的金额
                holder.setText(R.id.tv_subcontent, Html.fromHtml("阅读了头条某某文章，获取<font color='#FF0000'>"+
                        tgAwardBean.getContent()+"</font> TG奖励"));
                break;
        }

    }


}
