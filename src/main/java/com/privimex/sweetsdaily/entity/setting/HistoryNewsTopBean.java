package com.privimex.sweetsdaily.entity.setting;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A day of reading history (row type 1) with the articles read that day as sub items.
 */
public class HistoryNewsTopBean extends AbstractExpandableItem<HistoryNewsSubBean> implements MultiItemEntity {

    private String time;
    private int number;

    public HistoryNewsTopBean(String time, int number) {
        this.time = time;
        this.number = number;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public String getTime() {
        return time;
    }

    public int getNumber() {
        return number;
    }
}
