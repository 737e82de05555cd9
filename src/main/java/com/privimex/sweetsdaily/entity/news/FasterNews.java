/*
 * Builds sample fast-news data for testing. createTestData makes one FasterNews with fixed Chinese
 * text as content, a placeholder title and the current time, then adds that same object to the
 * list six times.
 */
package com.privimex.sweetsdaily.entity.news;

import java.util.ArrayList;
import java.util.List;

public class FasterNews extends BaseNews {
    private String content;

    public static List<FasterNews> createTestData() {
        FasterNews entity;
        List<FasterNews> entities = new ArrayList<>();
        entity = new FasterNews();
        entity.setContent("　在新时代，中国人民将继续自强不息、自我革新，坚定不移全面深化改革，逢山开路，遇水架桥，敢于向顽瘴痼疾开刀，勇于突破利益固化藩篱，将改革进行到底。\n" +
                "\n" +
                "　　——2018年4月10日，习近平在在博鳌亚洲论坛2018年年会开幕式上的主旨演讲\n" +
                "\n" +
                "　　没有改革开放就没有中国的今天，也就没有中国的明天。改革开放是一场深刻革命，必须坚持正确方向，沿着正确道路推进。方向决定道路，道路决定命运。\n" +
                "\n" +
                "　　——2012年12月31日，习近平在十八届中央政治局第二次集体学习时讲到\n" +
                "\n" +
                "　　新时代坚持和发展中国特色社会主义，根本动力仍然是全面深化改革。\n" +
                "\n" +
                "　　——2017年10月25日，习近平在第十九届中央委员会第一次全体会议讲话时提出");
        entity.setTitle("这是一个标题");
        // The time is System.currentTimeMillis(), in milliseconds, taken once when the list is
        // built.
        entity.setTime(System.currentTimeMillis());
        entities.add(entity);
        // The same instance is added again rather than a new one, so an edit to any entry shows in
        // all six.
        entities.add(entity);
        entities.add(entity);
        entities.add(entity);
        entities.add(entity);
        entities.add(entity);
        return entities;
    }
}
