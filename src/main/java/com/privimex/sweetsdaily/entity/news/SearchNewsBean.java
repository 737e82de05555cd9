/*
 * Wraps a flat list of ItemsBean results, each with getters only, so every value is exactly as
 * filled from outside. Kinds are not grouped into nested lists, so a caller tells them apart by
 * each item's type int.
 */
package com.privimex.sweetsdaily.entity.news;

import com.privimex.sweetsdaily.entity.BaseResult;

import java.util.List;

/**
 * Search results of every news kind; the first item of each kind carries the kind's name.
 */
public class SearchNewsBean extends BaseResult {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String id;
        private boolean show;
        private String typeName;
        private int type;
        private String title;
        private String content;
        private String source;
        /**
         * pub_time and time are doubles; turning either into a long needs a cast that drops any
         * fraction, for example 1.5 becomes 1.
         */
        private double pub_time;
        private double time;
        /**
         * media_link and pic_link are separate string lists, and either may be null when absent,
         * so check before reading an element.
         */
        private List<String> media_link;
        private List<String> pic_link;

        public String getId() {
            return id;
        }

        public boolean isShow() {
            return show;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSource() {
            return source;
        }

        public double getPub_time() {
            return pub_time;
        }

        public double getTime() {
            return time;
        }

        public List<String> getMedia_link() {
            return media_link;
        }

        public List<String> getPic_link() {
            return pic_link;
        }
    }
}
