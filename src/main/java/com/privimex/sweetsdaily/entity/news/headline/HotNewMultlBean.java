/*
 * Generic row wrapper for a multi-type list that pairs a payload T with a type code, returned by
 * getItemType for layout choice. The no-argument constructor leaves codeType at 0, which equals
 * TYPE_TEXT.
 */
package com.privimex.sweetsdaily.entity.news.headline;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HotNewMultlBean<T> implements MultiItemEntity {
    private T item;
    private int codeType;
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE_OR_MOVE_ONE = 1;
    public static final int TYPE_IMAGE_MORE = 2;

    @Override
    public int getItemType() {
        return codeType;
    }

    public HotNewMultlBean() {
    }

    public HotNewMultlBean(T item, int codeType) {
        this.item = item;
        this.codeType = codeType;

    }

    public T getT() {
        return item;
    }

}
