/*
 * Shows collected news as a RecyclerView list with a delete action and an open action on each row.
 * onCreateViewHolder inflates the shared history/collect row layout, and the holder looks up its
 * views once. onBindViewHolder fills the source line, title and picture from dataList. It then
 * wires both clicks to whatever listener setActionListener supplied.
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

import com.code.qjl.qlibrary.recyclerview.BaseRecyclerViewAdapter;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.entity.setting.BaseNewsBean;
import com.privimex.sweetsdaily.model.mine.OnNewsActionListener;
import com.privimex.sweetsdaily.util.ImageLoader;

public class CollectAdapter extends BaseRecyclerViewAdapter<BaseNewsBean.CollectNewsBean, CollectAdapter.CollectViewHolder> {

    /**
     * Receives content and delete clicks. While it is null, taps on a row do nothing.
     */
    private OnNewsActionListener actionListener;

    public CollectAdapter(Context context) {
        super(context);

    }

    @Override
    public CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's size params, which is why the
        // holder sets its own width and height.
        View holderView = LayoutInflater.from(context).inflate(R.layout.item_history_collect_news, null);
        return new CollectViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(CollectViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        BaseNewsBean.CollectNewsBean bean = dataList.get(position);

        //加载文章的来源、时间
        holder.sourceTimeView.setText("糖果日报" + DateUtils.formatTimestamp(bean.getPub_time()));
        //加载新闻的标题
        holder.titleView.setText(bean.getTitle());
        //加载图片
        holder.imageView.setVisibility(View.VISIBLE);
        // The image is made visible first because a recycled row may have been hidden. A first
        // media link takes priority over a first picture link. With neither, the image is hidden.
        if (bean.getMedia_link() != null && bean.getMedia_link().size() > 0) {
            //媒体链接中的图片
            ImageLoader.loadVideoFrame(context, bean.getMedia_link().get(0), holder.imageView, 10);
        } else if (bean.getPic_link() != null && bean.getPic_link().size() > 0) {
            //普通图片
            ImageLoader.loadImage(context, holder.imageView, bean.getPic_link().get(0));
        } else {
            //没有图片
            holder.imageView.setVisibility(View.GONE);
        }


        // The listener receives the position captured when this row was bound.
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

    public void setActionListener(OnNewsActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return null == dataList ? 0 : dataList.size();
    }

    class CollectViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView deleteView;
        TextView sourceTimeView;
        ImageView imageView;
        LinearLayout contentLayout;

        public CollectViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            deleteView = itemView.findViewById(R.id.tv_delete);
            sourceTimeView = itemView.findViewById(R.id.tv_src_time);
            imageView = itemView.findViewById(R.id.iv_collect_image);
            contentLayout = itemView.findViewById(R.id.ll_content);
            // Gives the row full width and content height, replacing the params lost by inflating
            // without a parent.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
