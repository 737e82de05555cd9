/*
 * Wraps a list of CollectNewsBean items with getters only, so the list and every field keep their
 * defaults until filled from outside.
 */
package com.privimex.sweetsdaily.entity.setting;

import com.privimex.sweetsdaily.entity.BaseResult;

import java.util.List;

/**
 * One page of collected headlines.
 */
public class BaseNewsBean extends BaseResult {

    private List<CollectNewsBean> data;

    public List<CollectNewsBean> getData() {
        return data;
    }

    public static class CollectNewsBean {
        private String id;
        private boolean top;
        private String title;
        /**
         * pub_time is a long here, unlike the double in HistoryNewsSubBean, so values pass between
         * them only with a cast that drops any fraction.
         */
        private long pub_time;
        private List<String> media_link;
        private List<String> pic_link;

        public String getId() {
            return id;
        }

        public boolean isTop() {
            return top;
        }

        public String getTitle() {
            return title;
        }

        public long getPub_time() {
            return pub_time;
        }

        public List<String> getMedia_link() {
            return media_link;
        }

        public List<String> getPic_link() {
            return pic_link;
        }
    }
}
