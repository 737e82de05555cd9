package com.privimex.sweetsdaily.widgets.sticky;

import android.view.View;

/**
 * 展示粘性头部view的接口,自定义RV的Item操作回调
 */
public interface StickyCallback {

    /**
     * 判断是否进入粘性头部区域
     */
    boolean isStickyView(View view);

    /**
     * 获取RV中item的view类型
     */
    int getStickyType();
}
