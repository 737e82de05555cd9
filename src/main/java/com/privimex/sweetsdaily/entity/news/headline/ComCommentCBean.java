/*
 * Holds one comment with its author in a nested UserBean; only like and like_count have setters,
 * so a like toggle can change them in place while the rest stays as filled.
 */
package com.privimex.sweetsdaily.entity.news.headline;

/**
 * A comment on a headline.
 */
public class ComCommentCBean {

    private String id;
    private String content;
    private double pub_time;
    private boolean like;
    /**
     * like_count is a string here, unlike the int in HotNewCommentBean, so updating it after a
     * toggle means parsing, adjusting and writing back a string, for example "4" to "5".
     */
    private String like_count;
    private UserBean user;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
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

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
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
