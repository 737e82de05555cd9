/*
 * Shows reading history as collapsible groups. Type 1 rows are headers with a time and browse
 * count, and type 2 rows are the articles beneath them. The constructor maps each type to its
 * layout, and convert hands every row to bindEntity. bindEntity switches on the view type and
 * casts the entity to the matching bean, so each entity's item type must agree with its class.
 */
package com.privimex.sweetsdaily.model.mine.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.entity.setting.HistoryNewsSubBean;
import com.privimex.sweetsdaily.entity.setting.HistoryNewsTopBean;
import com.privimex.sweetsdaily.util.ImageLoader;

import java.util.List;

public class HistoryNExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public HistoryNExpandableAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_history_news_top);
        addItemType(2, R.layout.item_history_collect_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindEntity(helper, item);

    }

    protected void bindEntity(final BaseViewHolder holder, final MultiItemEntity entity) {
        switch (holder.getItemViewType()) {
            case 1:
                final HistoryNewsTopBean top = (HistoryNewsTopBean) entity;
                // The browse count is wrapped in fixed text around the number.
                holder.setText(R.id.tv_top_time, top.getTime())
                        .setText(R.id.tv_top_browse_count, "浏览" + top.getNumber() + "篇文章");

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, because expanding
                        // or collapsing earlier groups shifts the rows below.
                        int pos = holder.getAdapterPosition();
                        if (top.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 2:
                HistoryNewsSubBean node = (HistoryNewsSubBean) entity;
                // Delete and content are registered as child clicks, so the adapter's item child
                // click listener receives them along with the row position.
                holder.setText(R.id.tv_title, node.getTitle())
                        .setText(R.id.tv_src_time,node.getSource()+"   "+ DateUtils.formatTimestamp(node.getPub_time()))
                        .addOnClickListener(R.id.tv_delete)
                        .addOnClickListener(R.id.ll_content);
                //加载图片
                String url = "";
                // A first media link takes priority over a first picture link. With neither, the
                // loader gets the initial value unchanged, and the image view is never hidden
                // here.
                if (node.getMedia_link() != null && node.getMedia_link().size() > 0) {
                    url = node.getMedia_link().get(0);
                } else if (node.getPic_link() != null && node.getPic_link().size() > 0) {
                    url = node.getPic_link().get(0);
                }
                ImageLoader.loadImage(mContext, holder.getView(R.id.iv_collect_image), url);

                break;
        }

    }


}
