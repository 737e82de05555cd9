/*
 * Holds one read article with getters only, and getItemType returns 2 so a multi-type adapter lays
 * it out apart from the HistoryNewsTopBean day headers, which return 1.
 */
package com.privimex.sweetsdaily.entity.setting;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * An article in the reading history (row type 2).
 */
public class HistoryNewsSubBean implements MultiItemEntity {

    private String id;
    private String title;
    private String source;
    private double pub_time;
    private boolean top;
    private List<String> media_link;
    private List<String> pic_link;

    /**
     * This value must stay different from the header's 1, or both row kinds would share one
     * layout.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public double getPub_time() {
        return pub_time;
    }

    public boolean isTop() {
        return top;
    }

    public List<String> getMedia_link() {
        return media_link;
    }

    public List<String> getPic_link() {
        return pic_link;
    }
}
