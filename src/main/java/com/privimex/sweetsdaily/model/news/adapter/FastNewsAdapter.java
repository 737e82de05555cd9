/*
 * Binds fast-news rows in a multi-type list. Each item is cast to FastNewsBean.NewsDataBean and
 * laid out by its item type: 1 is a date header row and 0 is a news row. News rows render HTML
 * content into an expandable text view, tint a timeline marker by importance, and show like and
 * unlike state with counts. They also register child clicks for the list host to handle. The
 * expanded state is kept on the bean and written back by a toggle listener, so a recycled row
 * shows the state its own item last had.
 */
package com.privimex.sweetsdaily.model.news.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.util.DrawableUtil;
import com.privimex.sweetsdaily.entity.news.FastNewsBean;
import com.privimex.sweetsdaily.widgets.extextview.ExpandableTextView;
import com.privimex.sweetsdaily.widgets.extextview.ExpandableTextView4List;
import com.privimex.sweetsdaily.widgets.timelineview.TimelineView;

import java.util.List;

public class FastNewsAdapter  extends BaseMultiItemQuickAdapter {

    /**
     * Registers one layout per item type; a bean reporting type 1 gets the header layout and a
     * bean reporting type 0 gets the news layout.
     */
    public FastNewsAdapter(@Nullable List data) {
        super(data);
        addItemType(1, R.layout.item_home_news_faster_title);    //title
        addItemType(0, R.layout.item_home_news_faster);        //普通新闻
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (FastNewsBean.NewsDataBean) o);
    }

    protected void bindItem(BaseViewHolder holder, final FastNewsBean.NewsDataBean item) {
        // A null item returns before any view is touched, so the row keeps whatever it last
        // showed.
        if (item == null) {
            return;
        }
        // The same timestamp feeds both the header's date-with-weekday text and the news row's
        // hour-minute text.
        double marktime = item.getTime();

        // Any type other than 0 takes the header branch, so this test only separates news rows
        // from everything else.
        if (holder.getItemViewType() != 0) {
                //标题时间
                holder.setTag(R.id.ll_title_item, true);
                holder.setText(R.id.tv_title_time, DateUtils.formatDateWithWeekday(marktime));
        } else {
                //内容
                holder.setTag(R.id.ll_faster_title, false);
                // Empty content clears the text view, so a reused row keeps no earlier text.
                if (item.getContent().length() > 0) {
                    Spanned spanned;
                    // Html.fromHtml(String, int) exists only from API 24 (Android N); older
                    // releases use the single-argument overload, and flag 0 selects the legacy
                    // parsing mode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spanned =  Html.fromHtml(item.getContent(), 0);
                    }else{
                        spanned =  Html.fromHtml(item.getContent());
                    }

                    // The bean's stored expand flag is passed in, so a reused view opens or
                    // collapses to match this item rather than the row's previous occupant.
                    if (item.isExpand()) {
                        ((ExpandableTextView4List) holder.getView(R.id.tv_fast_content)).setText(spanned, true);
                    } else {
                        ((ExpandableTextView4List) holder.getView(R.id.tv_fast_content)).setText(spanned , false);
                    }
                } else {
                    ((ExpandableTextView4List) holder.getView(R.id.tv_fast_content)).setText("", item.isExpand());
                }
                ((ExpandableTextView4List) holder.getView(R.id.tv_fast_content)).setToggleListener(new ExpandableTextView.OnToggleListener() {
                    @Override
                    public void onToggle(boolean expand) {
                        // Writing the toggle back to the bean means the next bind of this item
                        // restores the same expanded or collapsed state.
                        item.setExpand(expand);
                    }
                });
                TimelineView timelineView = (TimelineView) holder.getView(R.id.time_marker);

                // Importance picks both the marker drawable and its tint colour; both branches set
                // a marker, so a recycled row never keeps the other state.
                if (item.isImportance()) {
                    timelineView.setMarker(DrawableUtil.getTintedDrawable(mContext, R.drawable.ic_marker_active, R.color.action_sheet_red));
                } else {
                    timelineView.setMarker(DrawableUtil.getTintedDrawable(mContext, R.drawable.ic_marker_inactive, R.color.color_text_c5));
                }

                // Like and unlike are each set in both branches for the same reuse reason; the two
                // flags are independent, so both pressed icons can show at once.
                if (item.isLike()) {
                    holder.getView(R.id.iv_like).setBackgroundResource(R.mipmap.icon_news_happy_pressed);
                } else {
                    holder.getView(R.id.iv_like).setBackgroundResource(R.mipmap.icon_news_happy);
                }

                if (item.isUnlike()) {
                    holder.getView(R.id.iv_unlike).setBackgroundResource(R.mipmap.icon_news_sad_pressed);
                } else {
                    holder.getView(R.id.iv_unlike).setBackgroundResource(R.mipmap.icon_news_sad);
                }

                // Counts go through String.valueOf because setText with an int would be read as a
                // string resource id. Each addOnClickListener registers a child view whose clicks
                // the base adapter reports to its child-click listener together with the position.
                holder.setText(R.id.tv_time, DateUtils.formatHourMinute(marktime))
                        .setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_like_count, String.valueOf(item.getLike_count()))
                        .setText(R.id.tv_unlike_count, String.valueOf(item.getUnlike_count()))
                        .addOnClickListener(R.id.ll_like)
                        .addOnClickListener(R.id.ll_unlike)
                        .addOnClickListener(R.id.iv_tts_play)
                        .addOnClickListener(R.id.ll_share_fastnews);
        }

    }

    public class FaseterNewsHolder extends BaseViewHolder {
        protected FaseterNewsHolder() {
            super(null);
        }
    }
}
