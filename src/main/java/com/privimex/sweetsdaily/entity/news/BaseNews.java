/*
 * Holds a title, a content string and a long time, each set through its setter; a long keeps the
 * full millisecond range that an int would overflow.
 */
package com.privimex.sweetsdaily.entity.news;

/**
 * A news entry with title, content and time (epoch milliseconds).
 */
public class BaseNews {

    private String title;
    private String content;
    private long time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
