/*
 * Wraps a list of MessageBean entries; each has the acting user in UserBean, the affected comment
 * in OriginBean, and an int operation that tells message kinds apart. All nested classes have
 * getters only. Inside this file the simple name MessageBean means the nested class, which shadows
 * the top-level MessageBean of the same package.
 */
package com.privimex.sweetsdaily.entity.setting;

import com.privimex.sweetsdaily.entity.BaseResult;

import java.util.List;

/**
 * One page of interaction messages: likes of and replies to the user's comments.
 */
public class CommentMessageBean extends BaseResult {

    private List<MessageBean> data;

    public List<MessageBean> getData() {
        return data;
    }

    public static class MessageBean {
        private String id;
        /**
         * operation is a plain int with no named constants here, so the meaning of each value
         * lives with the code that reads it.
         */
        private int operation;
        private String msg;
        private double pub_time;
        private UserBean user;
        private OriginBean origin;

        public String getId() {
            return id;
        }

        public int getOperation() {
            return operation;
        }

        public String getMsg() {
            return msg;
        }

        public double getPub_time() {
            return pub_time;
        }

        public UserBean getUser() {
            return user;
        }

        public OriginBean getOrigin() {
            return origin;
        }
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
     * The user's own comment that the message is about.
     */
    public static class OriginBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
