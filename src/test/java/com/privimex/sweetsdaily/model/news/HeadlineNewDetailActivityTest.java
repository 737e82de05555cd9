/*
 * Exercises the headline detail screen through DetailTestBase. Each test signs in, opens an
 * article by id and waits until its subtitle is filled. It then checks what the screen shows and
 * what the server recorded, read back through services built from the ApiClient singleton. The
 * tests cover the article body and reading history, collect toggling, paged comments with likes
 * and posting behind login, sharing with its report, and the timed reading reward.
 */
package com.privimex.sweetsdaily.model.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.entity.award.AwardRecordBean;
import com.privimex.sweetsdaily.model.account.LoginMobileActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.AwardApi;
import com.privimex.sweetsdaily.net.api.NewsApi;
import com.privimex.sweetsdaily.net.api.UserCenterApi;
import com.privimex.sweetsdaily.util.SpUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cyneno.utilwebx5.X5WebViewSample;

public class HeadlineNewDetailActivityTest extends DetailTestBase {

    /**
     * The service comes from the ApiClient singleton, so blocking calls here read the server state
     * that the screen's actions changed.
     */
    static NewsApi news() {
        return ApiClient.getInstance().createService(NewsApi.class);
    }

    static HeadlineNewDetailActivity openHeadline(String id) throws Exception {
        // HEAD_NEWS_TOP is sent empty, as for an unpinned article; the headline list passes "top"
        // only for pinned ones.
        Intent extras = new Intent().putExtra("HEAD_NEWS_ID", id).putExtra("HEAD_NEWS_TOP", "");
        // The screen counts as loaded once the subtitle view exists and shows text, which means
        // the detail response has been bound.
        return open(HeadlineNewDetailActivity.class, extras, a -> a.findViewById(R.id.tv_sub_title) != null && !text(a, R.id.tv_sub_title).isEmpty());
    }

    /**
     * Measuring at 1080 wide with unspecified height lays out every comment as a child, so
     * getChildAt reaches each row.
     */
    static RecyclerView comments(HeadlineNewDetailActivity a) {
        RecyclerView list = a.findViewById(R.id.rv_comment_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void showsArticleRecordsReadingAndCollects() throws Exception {
        login();
        HeadlineNewDetailActivity a = openHeadline("h3");
        assertEquals("头条详情", text(a, R.id.title));
        assertEquals("区块链技术走进校园", text(a, R.id.tv_sub_title));
        assertEquals("科技日报", text(a, R.id.tv_news_source));
        // The date line is the weekday form of the article's pub_time as the server returns it.
        assertEquals(DateUtils.getWeekdayOf(news().getHeadlineDetail("h3", "").blockingFirst().getPub_time()),
                text(a, R.id.tv_date));
        X5WebViewSample web = a.findViewById(R.id.webview);
        assertTrue(shadowOf((android.webkit.WebView) web.getView()).getLastLoadDataWithBaseURL().data.contains("多所高校开设区块链课程"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_comment_count).getVisibility());
        // Opening the article records it in the reading history, where h3 must be the first
        // article of the first group.
        JSONObject history = new JSONObject(ApiClient.getInstance().createService(UserCenterApi.class)
                .getHeadlineHistory("").blockingFirst().string());
        assertEquals("h3", history.getJSONArray("data").getJSONObject(0).getJSONArray("article").getJSONObject(0).getString("id"));

        ImageView collect = a.findViewById(R.id.iv_collect);
        assertEquals(R.mipmap.icon_news_collect_normal, imageRes(collect));
        // tap waits out the click guard, so the second tap on collect below also registers.
        tap(collect);
        Await.until(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_news_collect_active, imageRes(collect));
        // The toggle is checked on the server as well as on the icon.
        assertTrue(news().getHeadlineDetail("h3", "").blockingFirst().isCollection());
        tap(collect);
        Await.until(() -> "取消收藏!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_news_collect_normal, imageRes(collect));
    }

    @Test
    public void commentsLoadMoreLikeAndPostAfterLogin() throws Exception {
        login();
        // Eleven comments are one more than a first page of ten, so the pull-up must bring exactly
        // one more row.
        for (int i = 1; i <= 11; i++) {
            news().addHeadlineComment(json("id", "h4", "top", false, "content", "第" + i + "条")).blockingFirst();
        }
        HeadlineNewDetailActivity a = openHeadline("h4");
        Await.until(() -> comments(a).getAdapter().getItemCount() == 10);
        pullUp(a.findViewById(R.id.srfl_headline_comment));
        Await.until(() -> comments(a).getAdapter().getItemCount() == 11);

        View first = comments(a).getChildAt(0);
        tap(first.findViewById(R.id.ll_comment_like));
        Await.until(() -> "已成功点赞！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) comments(a).getChildAt(0).findViewById(R.id.tv_comment_like_count)).getText().toString());

        logout();
        // While signed out, the comment button starts the login screen instead of opening the
        // comment box.
        tap(a.findViewById(R.id.tv_comment));
        assertEquals(LoginMobileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login();
        tap(a.findViewById(R.id.tv_comment));
        submitComment(a, "好文章");
        // The posted comment brings the count to 11 + 1 = 12 and is listed first, at child 0.
        Await.until(() -> comments(a).getAdapter().getItemCount() == 12);
        assertEquals("好文章", ((TextView) comments(a).getChildAt(0).findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("您的评论发表成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesAndReportsTheShare() throws Exception {
        login();
        HeadlineNewDetailActivity a = openHeadline("h1");
        shareTo(a, a.findViewById(R.id.iv_share), R.id.ll_share_weibo);
        assertEquals(SHARE_MEDIA.SINA, ShareAction.lastShare.platform);
        assertEquals("比特币价格突破新高", ShareAction.lastShare.title);
        // The share report must be the latest request, sent to news/headline/operate with a body
        // containing "share".
        Await.until(() -> api.server().lastRequest().path.endsWith("news/headline/operate")
                && api.server().lastRequest().body.contains("\"share\""));
    }

    /** The read is reported only after the ten seconds of reading, once per article. */
    @Test
    public void rewardsReadingAfterTenSecondsOnce() throws Exception {
        login();
        HeadlineNewDetailActivity a = openHeadline("h2");
        // The test sleeps 8.5 s of real time, short of the ten-second mark, then idles the looper;
        // no reward text or candy box may show yet.
        Thread.sleep(8500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(a, R.id.tv_read_count));
        assertEquals(View.GONE, a.findViewById(R.id.ll_content_candy).getVisibility());

        // Once the read count fills in, it must read "+N", where N is the count of a
        // reading-reward record on the server.
        Await.until(() -> !text(a, R.id.tv_read_count).isEmpty());
        boolean awarded = false;
        for (AwardRecordBean.DetailRecord r : ApiClient.getInstance().createService(AwardApi.class)
                .getAwardRecords(1).blockingFirst().getData()) {
            awarded |= r.getExplain().equals("阅读奖励") && text(a, R.id.tv_read_count).equals("+" + r.getCount());
        }
        assertTrue(awarded);
        // The read is stored under the article id plus the invite code from login(): "h2" +
        // "A1B2C3" = "h2A1B2C3".
        assertEquals("h2", SpUtil.get(a, "h2A1B2C3", ""));

        // Opened again, the read progress arrives but no second report is scheduled.
        HeadlineNewDetailActivity again = openHeadline("h2");
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // A null readThread after a second of idling shows that no timer was started on this
        // visit.
        assertNull(again.readThread);
    }
}
