/*
 * Supplies the default sticky rules: a child counts as sticky when its Boolean tag is true, and
 * header holders use the fixed view type below.
 */
package com.privimex.sweetsdaily.widgets.sticky;

import android.view.View;

/**
 * 默认的RV Item操作回调实现类
 */
public class DefaultStickyCallback implements StickyCallback {

    @Override
    public boolean isStickyView(View view) {
        //返回粘性头部view的tag值
        return (boolean) view.getTag();
    }

    @Override
    public int getStickyType() {
        //粘性头部对应的item view类型
        return 1;
    }
}
