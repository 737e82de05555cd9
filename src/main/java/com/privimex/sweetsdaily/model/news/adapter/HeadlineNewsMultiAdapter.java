/*
 * Binds headline feed rows with four layouts chosen by item type: 1 is a large top image, 2
 * several images, 3 one image or a video frame, and 4 text only. Each HeadLineMutltlBean wraps an
 * HNewsCommonBean that supplies the source, title, publish time, picture links, media links and ad
 * id. Every type shows or hides the pinned label according to the wrapper's top flag. Types 2 and
 * 3 replace the time text with a video label or an ad label when the item is one.
 */
package com.privimex.sweetsdaily.model.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.util.ImageLoader;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.entity.news.headline.HNewsCommonBean;
import com.privimex.sweetsdaily.entity.news.headline.HeadLineMutltlBean;

import java.util.List;

public class HeadlineNewsMultiAdapter extends BaseMultiItemQuickAdapter {


    /**
     * The type each bean reports selects which of these layouts the base adapter inflates for it.
     */
    public HeadlineNewsMultiAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_home_news_head_top);
        addItemType(4, R.layout.item_home_news_head_no_image);      //无图
        addItemType(3, R.layout.item_home_news_head_one_image);   //1图
        addItemType(2, R.layout.item_home_news_head_more_image);    //多图
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (HeadLineMutltlBean) o);
    }

    protected void bindItem(BaseViewHolder holder, HeadLineMutltlBean item) {
        // getT returns the wrapped content; the cast assumes it is an HNewsCommonBean for every
        // type.
        HNewsCommonBean commonBean = (HNewsCommonBean) item.getT();

        // The switch uses the holder's type, so the view ids read in each case always belong to
        // the layout that was actually inflated.
        switch (holder.getItemViewType()) {
            case 1:
                // 大图
                if (item.isTop()) {
                    holder.getView(R.id.tv_settop).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_settop).setVisibility(View.GONE);
                }

                // Type 1 reads the first picture link, so its beans need at least one.
                ImageLoader.loadImage(mContext, (ImageView) holder.getView(R.id.iv_bigtop), commonBean.getPic_link().get(0));
                holder.setText(R.id.tv_soruce, commonBean.getSource())
                        .setText(R.id.tv_title, commonBean.getTitle())
                        .setText(R.id.tv_time, DateUtils.formatHourMinute(commonBean.getPub_time()));

                break;

            case 2:
                // 多图
                if (item.isTop()) {
                    holder.getView(R.id.tv_settop).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_settop).setVisibility(View.GONE);
                }

                // Only 2 and 3 links are handled. With 2 links the third slot becomes INVISIBLE,
                // so it keeps its space and the row height stays the same. The 3-link branch makes
                // that slot visible again for a row recycled from a 2-image item. Other sizes load
                // no images here.
                int size = commonBean.getPic_link().size();
                if (size == 2) {
                    ImageLoader.loadImage(mContext, (ImageView) holder.getView(R.id.iv_image1), commonBean.getPic_link().get(0));
                    ImageLoader.loadImage(mContext, (ImageView) holder.getView(R.id.iv_image2), commonBean.getPic_link().get(1));
                    holder.getView(R.id.iv_image3).setVisibility(View.INVISIBLE);
                } else if (size == 3) {
                    holder.getView(R.id.iv_image3).setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(mContext, (ImageView) holder.getView(R.id.iv_image1), commonBean.getPic_link().get(0));
                    ImageLoader.loadImage(mContext, (ImageView) holder.getView(R.id.iv_image2), commonBean.getPic_link().get(1));
                    ImageLoader.loadImage(mContext, (ImageView) holder.getView(R.id.iv_image3), commonBean.getPic_link().get(2));
                }
                // The time slot follows this priority: a non-empty media list shows the video
                // label, otherwise a non-empty ad id shows the ad label, otherwise the hour-minute
                // publish time. For example, a bean with one media link and an ad id shows the
                // video label.
                if (commonBean.getMedia_link() != null && commonBean.getMedia_link().size() > 0) {
                    holder.setText(R.id.tv_time, "视频");
                } else {
                    if (StringUtil.isNotEmpty(commonBean.getAid(), true)) {
                        holder.setText(R.id.tv_time, "广告");
                    } else {
                        holder.setText(R.id.tv_time, DateUtils.formatHourMinute(commonBean.getPub_time()));
                    }
                }

                holder.setText(R.id.tv_soruce, commonBean.getSource())
                        .setText(R.id.tv_title, commonBean.getTitle());
                break;

            case 3:

                if (item.isTop()) {
                    holder.getView(R.id.tv_settop).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_settop).setVisibility(View.GONE);
                }

                // 视频
                if (commonBean.getMedia_link() != null && commonBean.getMedia_link().size() > 0) {
                    // A video item shows a frame taken from its first media link, and this takes
                    // priority over any picture link.
                    ImageLoader.loadVideoFrame(mContext, commonBean.getMedia_link().get(0), (ImageView) holder.getView(R.id.iv_one), 10);
                } else if (commonBean.getPic_link() != null && commonBean.getPic_link().size() > 0) {  //显示图片
                    ImageLoader.loadImage(mContext, (ImageView) holder.getView(R.id.iv_one), commonBean.getPic_link().get(0));
                }

                // Uses the same video, ad, then time priority as type 2.
                if (commonBean.getMedia_link() != null && commonBean.getMedia_link().size() > 0) {
                    holder.setText(R.id.tv_time, "视频");
                } else if (StringUtil.isNotEmpty(commonBean.getAid(), true)) { //广告内容
                    holder.setText(R.id.tv_time, "广告");
                } else {
                    holder.setText(R.id.tv_time, DateUtils.formatHourMinute(commonBean.getPub_time()));
                }

                holder.setText(R.id.tv_soruce, commonBean.getSource())
                        .setText(R.id.tv_title, commonBean.getTitle());
                break;


            case 4:
                // 无图片类型
                if (item.isTop()) {
                    holder.getView(R.id.tv_settop).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_settop).setVisibility(View.GONE);
                }

                // Type 4 always shows the publish time, with no video or ad label.
                holder.setText(R.id.tv_soruce, commonBean.getSource())
                        .setText(R.id.tv_title, commonBean.getTitle())
                        .setText(R.id.tv_time, DateUtils.formatHourMinute(commonBean.getPub_time()));
                break;
        }


    }


}
