/*
 * Wraps a list of CommentBean entries; each comment holds its author as a UserBean and its replies
 * as a list of FollowBean, and each reply names both the replying user and the receiver with that
 * same UserBean type. Only like, like_count and follow have setters, so a caller can flip a like
 * or replace a comment's replies in place while everything else stays as filled.
 */
package com.privimex.sweetsdaily.entity.news.headline;

import com.privimex.sweetsdaily.entity.BaseResult;

import java.util.List;

/**
 * One page of comments on a hotspot or coin comment; each comment carries its replies (follow).
 */
public class HotNewCommentBean extends BaseResult {

    private List<CommentBean> comment;

    public List<CommentBean> getComment() {
        return comment;
    }

    public static class CommentBean {
        private String id;
        private String content;
        private double pub_time;
        private boolean like;
        /**
         * like_count is an int here, so a toggle adjusts it directly, for example 4 to 5 when like
         * turns true; the class does not keep it in step with like itself.
         */
        private int like_count;
        private UserBean user;
        private List<FollowBean> follow;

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

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * setFollow replaces the whole replies list reference rather than appending, so a caller
         * adding one reply must pass a list that already holds the earlier ones.
         */
        public void setFollow(List<FollowBean> follow) {
            this.follow = follow;
        }

        public List<FollowBean> getFollow() {
            return follow;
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

        /**
         * A reply under a comment.
         */
        public static class FollowBean {
            private String id;
            private String content;
            private UserBean user;
            private UserBean receiver;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public UserBean getUser() {
                return user;
            }

            public UserBean getReceiver() {
                return receiver;
            }
        }
    }
}
