/*
 * Base RecyclerView adapter that holds the item list and the click listeners for its subclasses.
 * Subclasses bind their own views and must call super.onBindViewHolder. That call attaches click
 * and long-click handlers to each row's itemView, and those handlers pass the bound position to
 * whichever listener is set at the moment of the click. setDataList replaces the list and redraws
 * every row.
 */
package com.code.qjl.qlibrary.recyclerview;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, M extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<M> {
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;
    protected List<T> dataList = new ArrayList<>();
    protected final Context context;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    @CallSuper
    public void onBindViewHolder(final M holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(view, position);
                }
                // Returning false leaves the long press unconsumed, so the view's normal click may
                // still fire when the finger lifts.
                return false;
            }
        });
    }

    public List<T> getDataList() {
        // Replaces a null that setDataList stored, so callers always get a list they can add to.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
