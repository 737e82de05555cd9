package com.privimex.sweetsdaily.entity2;

/**
 * EventBus event: share this article. time carries the list's tag ("hotNews" or "coinNews").
 */
public class ArticleEntity {

    private final String id;
    private final String title;
    private final String content;
    private final String picUrl;
    public String time;

    public ArticleEntity(String id, String title, String content, String picUrl, String time) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.picUrl = picUrl;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
