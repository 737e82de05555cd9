/*
 * Generic row wrapper for a multi-type list: it pairs any payload T with a type code and a top
 * flag. getItemType returns codeType, which is meant to be one of the four TYPE constants, 1
 * through 4. The constructor does not check that value, and the no-argument constructor leaves it
 * at 0, which matches none of them.
 */
package com.privimex.sweetsdaily.entity.news.headline;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HeadLineMutltlBean<T> implements MultiItemEntity {
    private T item;
    private int codeType;
    private boolean top;
    public static final int TYPE_IMAGE_ONE = 1;
    public static final int TYPE_IMAGE_MORE = 2;
    public static final int TYPE_MOVE = 3;
    public static final int TYPE_TEXT = 4;

    @Override
    public int getItemType() {
        return codeType;
    }

    public HeadLineMutltlBean() {
    }

    public HeadLineMutltlBean(T item, int codeType, boolean top) {
        this.item = item;
        this.codeType = codeType;
        this.top = top;
    }

    public T getT() {
        return item;
    }


    public boolean isTop() {
        return top;
    }
}
