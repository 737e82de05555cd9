/*
 * Binds recommended items into rows of a layout chosen by the caller. A custom holder looks up the
 * title, source and picture views once, when the row is created. Each bind then sets the title and
 * the source and loads the item's first picture.
 */
package com.privimex.sweetsdaily.model.news.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.util.ImageLoader;
import com.privimex.sweetsdaily.entity.news.headline.HotNewDetailBean;

import java.util.List;

public class RecommendNewsAdapter extends BaseQuickAdapter<HotNewDetailBean.RecommendBean,RecommendNewsAdapter.RecommendNewsHolder> {

    public RecommendNewsAdapter(int layoutResId, @Nullable List<HotNewDetailBean.RecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecommendNewsHolder helper, HotNewDetailBean.RecommendBean item) {
        bindItem(helper,item);
    }
    protected void bindItem(RecommendNewsHolder holder, HotNewDetailBean.RecommendBean item){
        holder.titleView.setText(item.getTitle());
        holder.sourceView.setText(item.getSource());
        // Only the first picture is shown, so each item's pic list needs at least one entry or
        // get(0) throws.
        ImageLoader.loadImage(mContext,holder.imageView,item.getPic().get(0));
    }
    /**
     * The layout passed to the constructor must contain all three ids below, since they are looked
     * up once here.
     */
    public class RecommendNewsHolder extends BaseViewHolder{
        TextView titleView;
        TextView sourceView;
        ImageView imageView;

        protected RecommendNewsHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_recommend_title);
            sourceView = view.findViewById(R.id.tv_recommend_source);
            imageView = view.findViewById(R.id.iv_recommend_pic);
        }
    }
}
