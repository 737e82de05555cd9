/*
 * Holds a page of HotComNewsBean entries in one of two lists, data or cards, which share the same
 * item type; a list left unfilled stays null, so a caller reads the one that matches its screen.
 * Items have setters only for like, like_count and repost_count, so like and repost taps update a
 * row in place; AuthorBean is also reused by HotNewDetailBean.
 */
package com.privimex.sweetsdaily.entity.news.headline;

import com.privimex.sweetsdaily.entity.BaseResult;

import java.util.List;

/**
 * One page of hotspots (in data) or of coin comments (in cards).
 */
public class HotNewsBaseBean extends BaseResult {

    private List<HotComNewsBean> data;
    private List<HotComNewsBean> cards;

    public List<HotComNewsBean> getData() {
        return data;
    }

    public List<HotComNewsBean> getCards() {
        return cards;
    }

    public static class HotComNewsBean {
        private String id;
        private String content;
        private String source;
        private double pub_time;
        private boolean like;
        /**
         * like_count and repost_count are ints changed only by their setters; the class does not
         * tie like_count to like, so a caller flipping like must also set the count, for example 7
         * to 6 when unliking.
         */
        private int like_count;
        private int repost_count;
        private int comment_count;
        private List<String> media_link;
        private List<String> pic_link;
        private AuthorBean author;

        public String getId() {
            return id;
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

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getRepost_count() {
            return repost_count;
        }

        public void setRepost_count(int repost_count) {
            this.repost_count = repost_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public List<String> getMedia_link() {
            return media_link;
        }

        public List<String> getPic_link() {
            return pic_link;
        }

        public AuthorBean getAuthor() {
            return author;
        }
    }

    public static class AuthorBean {
        private String name;
        private String portrait;

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
