package com.code.qjl.qlibrary.magicindicator.buildins.commonnavigator.a;

/**
 * 标题视图 (IPagerTitleView): a tab title that shows whether its page is the selected one.
 */
public interface d {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
