/*
 * Holds one hotspot or coin comment in full with getters only, reusing HotNewsBaseBean.AuthorBean
 * for the author and a nested RecommendBean list for recommended items. Unlike the list item in
 * HotNewsBaseBean, pub_time here is a string and the like fields have no setters, so this object
 * stays as filled.
 */
package com.privimex.sweetsdaily.entity.news.headline;

import com.privimex.sweetsdaily.entity.BaseResult;

import java.util.List;

/**
 * Detail of a hotspot or coin comment, with recommended news.
 */
public class HotNewDetailBean extends BaseResult {

    private String content;
    private String source;
    private String link;
    private String pub_time;
    private int comment_count;
    private boolean like;
    private int like_count;
    private int repost_count;
    private List<String> pic_link;
    private List<String> media_link;
    /**
     * author uses HotNewsBaseBean's AuthorBean, so changes to that nested class also change this
     * class's author fields.
     */
    private HotNewsBaseBean.AuthorBean author;
    private List<RecommendBean> recommend;

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getLink() {
        return link;
    }

    public String getPub_time() {
        return pub_time;
    }

    public int getComment_count() {
        return comment_count;
    }

    public boolean isLike() {
        return like;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getRepost_count() {
        return repost_count;
    }

    public List<String> getPic_link() {
        return pic_link;
    }

    public List<String> getMedia_link() {
        return media_link;
    }

    public HotNewsBaseBean.AuthorBean getAuthor() {
        return author;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public static class RecommendBean {
        private String title;
        private String source;
        /**
         * pic is a list of strings and may be null or empty, so check its size before reading its
         * first element.
         */
        private List<String> pic;

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public List<String> getPic() {
            return pic;
        }
    }
}
