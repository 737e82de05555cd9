/*
 * A RecyclerView adapter that reports zero items, so RecyclerView never asks it to create or bind
 * a holder; the view type defers to the base class default.
 */
package com.privimex.sweetsdaily.model.news.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class HeadLineNewsAdapter extends RecyclerView.Adapter {

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
