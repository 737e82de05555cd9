package com.privimex.sweetsdaily.model.mine;

/**
 * 对新闻条目的内容点击与删除事件的监听
 */
public interface OnNewsActionListener {
    /**
     * 点击了内容
     *
     * @param position 点击处于的位置
     */
    void onContentClick(int position);

    /**
     * 点击了删除
     * @param position 点击处于的位置
     */
    void onDeleteClick(int position);
}
