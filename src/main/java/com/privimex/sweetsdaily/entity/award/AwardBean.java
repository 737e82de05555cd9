package com.privimex.sweetsdaily.entity.award;

/**
 * A prize cell of the lottery grid.
 */
public class AwardBean {

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
