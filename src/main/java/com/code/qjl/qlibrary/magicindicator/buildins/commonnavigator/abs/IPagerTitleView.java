package com.code.qjl.qlibrary.magicindicator.buildins.commonnavigator.abs;

/**
 * 标题视图: a tab title that shows whether its page is the selected one.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
