/*
 * Fills one comment row per ComCommentCBean using the layout passed by the caller: user name,
 * content, hour-minute publish time, like count and like icon, followed by the author's portrait
 * image. Clicks on the like area are registered as child clicks for the host to handle.
 */
package com.privimex.sweetsdaily.model.news.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.util.ImageLoader;
import com.privimex.sweetsdaily.entity.news.headline.ComCommentCBean;

import java.util.List;

public class HeadLineCommentAdapter extends BaseQuickAdapter {

    public HeadLineCommentAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The cast assumes every element of the data list is a ComCommentCBean.
        bindComment(baseViewHolder, (ComCommentCBean) o);
    }

    protected void bindComment(BaseViewHolder holder, ComCommentCBean bean) {
        holder.setText(R.id.tv_username, bean.getUser().getName())
                .setText(R.id.tv_comment_content, bean.getContent())
                .setText(R.id.tv_comment_time, DateUtils.formatHourMinute(bean.getPub_time()))
                .setText(R.id.tv_comment_like_count, bean.getLike_count())
                .addOnClickListener(R.id.ll_comment_like);

        // Both branches set the background, so a recycled row never shows the previous comment's
        // like state.
        if (bean.isLike()) {
            holder.getView(R.id.iv_comment_like).setBackgroundResource(R.mipmap.icon_news_good_active);
        } else {
            holder.getView(R.id.iv_comment_like).setBackgroundResource(R.mipmap.icon_news_good_normal);
        }

        ImageLoader.loadHeadImage(mContext, (ImageView) holder.getView(R.id.iv_avatar), bean.getUser().getPortrait());
    }
}
