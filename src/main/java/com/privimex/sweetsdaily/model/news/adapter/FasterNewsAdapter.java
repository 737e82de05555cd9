/*
 * Binds the fast-news row layout on top of BaseRecyclerViewAdapter. onCreateViewHolder delegates
 * to createHolder, which inflates the row and caches its child views in FasterNewsViewHolder.
 * onBindViewHolder delegates to bindHolder, which fills the title, the hour-minute time and the
 * content from the NewsDataBean at that position. Rows are read from the inherited dataList.
 */
package com.privimex.sweetsdaily.model.news.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.qjl.qlibrary.recyclerview.BaseRecyclerViewAdapter;
import com.code.qjl.qlibrary.widget.ExpandTextView;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.entity.news.FastNewsBean;

public class FasterNewsAdapter extends BaseRecyclerViewAdapter{

    /**
     * Protected, so only subclasses or code in this package can create it.
     */
    protected FasterNewsAdapter() {
        super(null);
    }

    @Override
    public int getItemCount() {
        // A null dataList counts as empty, so the list shows no rows instead of failing.
        return dataList == null ? 0: dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns FasterNewsViewHolder.
        FasterNewsViewHolder viewHolder = (FasterNewsViewHolder) holder;
        bindHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FasterNewsViewHolder createHolder(ViewGroup parent, int viewType){
        // Inflating with a null parent drops the layout params of the XML root, which is why the
        // holder sets match-parent width and wrap-content height itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_news_faster, null);
        FasterNewsViewHolder viewHolder = new FasterNewsViewHolder(view);
        return viewHolder;
    }

    public void bindHolder(FasterNewsViewHolder holder, int position){
        // The base bind runs first; the row's text fields are then filled from the bean.
        super.onBindViewHolder(holder, position);
        // Elements of dataList are expected to be NewsDataBean; any other type fails the cast.
        FastNewsBean.NewsDataBean newsData = (FastNewsBean.NewsDataBean) dataList.get(position);
        holder.titleView.setText(newsData.getTitle());
        double marktime = newsData.getTime();
        holder.timeView.setText(DateUtils.formatHourMinute(marktime));
        holder.content.setText(newsData.getContent());
    }

    /**
     * Looks up the row's child views once per inflation, so binding does not repeat the
     * findViewById calls.
     */
    class FasterNewsViewHolder extends RecyclerView.ViewHolder{
        TextView timeView;
        TextView titleView;
        TextView likeCountView;
        TextView unlikeCountView;
        ExpandTextView content;
        LinearLayout likeLayout;
        LinearLayout unlikeLayout;
        public FasterNewsViewHolder(View itemView) {
            super(itemView);
            content = (ExpandTextView) itemView.findViewById(R.id.tv_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            likeCountView = (TextView) itemView.findViewById(R.id.tv_like_count);
            unlikeCountView = (TextView) itemView.findViewById(R.id.tv_unlike_count);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.ll_like);
            unlikeLayout = (LinearLayout) itemView.findViewById(R.id.ll_unlike);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
