/*
 * Holds one headline's detail with getters only; pub_time is a string here and collection is a
 * flag with no setter, so a changed collected state cannot be written back into this object.
 */
package com.privimex.sweetsdaily.entity.news.headline;

import com.privimex.sweetsdaily.entity.BaseResult;

import java.util.List;

/**
 * Detail of a headline.
 */
public class NewsDetailBean extends BaseResult {

    private String title;
    private String content;
    private String source;
    private String pub_time;
    private int comment_count;
    private boolean collection;
    private List<String> pic_link;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getPub_time() {
        return pub_time;
    }

    public int getComment_count() {
        return comment_count;
    }

    public boolean isCollection() {
        return collection;
    }

    public List<String> getPic_link() {
        return pic_link;
    }
}
