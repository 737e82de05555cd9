/*
 * Shows reading-history news in a RecyclerView, with a date header only where the day changes.
 * Binding reads each BaseNews from dataList and decides whether to show the date header. It then
 * fills the source-time line and title and loads an image. Delete and content clicks go to
 * actionListener when it is set. The constructor is protected, so only subclasses or same-package
 * code can create the adapter.
 */
package com.privimex.sweetsdaily.model.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.code.qjl.qlibrary.util.DateUtils;
import com.code.qjl.qlibrary.recyclerview.BaseRecyclerViewAdapter;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity.news.BaseNews;
import com.privimex.sweetsdaily.model.mine.OnNewsActionListener;

import java.text.SimpleDateFormat;

public class HistoryAdapter extends BaseRecyclerViewAdapter<BaseNews, HistoryAdapter.HistoryViewHolder> {

    private OnNewsActionListener actionListener;


    protected HistoryAdapter(Context context) {
        super(context);
    }


    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's size params, which is why the
        // holder sets them again.
        View holderView = LayoutInflater.from(context).inflate(R.layout.item_history_collect_news, null);
        return new HistoryViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        //是否显示日期
        BaseNews news = dataList.get(position);
        // The first row always shows its date. A later row hides it when compareDays against the
        // previous row returns 0, which counts as the same day.
        if (position != 0 && DateUtils.compareDays(news.getTime(), dataList.get(position - 1).getTime())==0) {
            //与上一条是同一天，不再显示日期
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            // The header shows only the day. The source line below adds hours and minutes. Both
            // build a new SimpleDateFormat on every bind.
            holder.timeView.setText(TimeUtils.millis2String(news.getTime(),new SimpleDateFormat("yyyy-MM-dd")));
        }
        //加载文章的来源、时间
        holder.sourceTimeView.setText("糖果日报" + TimeUtils.millis2String(news.getTime(),new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        //加载新闻的标题
        holder.titleView.setText(news.getTitle());
        //加载图片
        Glide.with(context)
                .load("http://pic31.nipic.com/20130713/8821914_171955153144_2.jpg")
                .into(holder.imageView);

        // A null listener makes both clicks do nothing. Otherwise the listener receives the
        // position this row was bound at.
        holder.deleteView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onDeleteClick(position);
            }
        });

        holder.contentLayout.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onContentClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return null == dataList ? 0 : dataList.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView titleView;
        TextView deleteView;
        TextView sourceTimeView;
        ImageView imageView;
        LinearLayout contentLayout;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            deleteView = itemView.findViewById(R.id.tv_delete);
            sourceTimeView = itemView.findViewById(R.id.tv_src_time);
            imageView = itemView.findViewById(R.id.iv_image);
            contentLayout = itemView.findViewById(R.id.ll_content);
            // Full width with content height, replacing the params lost by inflating without a
            // parent.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
