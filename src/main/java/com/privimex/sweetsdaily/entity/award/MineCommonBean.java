/*
 * Carries one award task row's title, content, count and flags, each changed only through its
 * setter, while the AbstractExpandableItem base holds the TGAwardBean detail lines as its sub
 * items.
 */
package com.privimex.sweetsdaily.entity.award;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An award task row of the mine screen (row type 1), expandable to its TGAwardBean lines.
 */
public class MineCommonBean extends AbstractExpandableItem<TGAwardBean> implements MultiItemEntity {

    private String title;
    private String id;
    private boolean showAward;
    private String content;
    /**
     * countTG is kept as a string rather than a number, so any arithmetic on it needs parsing
     * first.
     */
    private String countTG;
    private int type;

    /**
     * Returns 1 while TGAwardBean returns 2; a multi-type adapter picks a layout by these values,
     * so the two must stay distinct or task rows and detail lines would share one layout.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isShowAward() {
        return showAward;
    }

    public void setShowAward(boolean showAward) {
        this.showAward = showAward;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCountTG() {
        return countTG;
    }

    public void setCountTG(String countTG) {
        this.countTG = countTG;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
