/*
 * Holds a notification's title, content and double time with getters only, so each stays null or 0
 * until filled.
 */
package com.privimex.sweetsdaily.entity.setting;

/**
 * A notification.
 */
public class MessageBean {

    private String title;
    private String content;
    private double time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public double getTime() {
        return time;
    }
}
