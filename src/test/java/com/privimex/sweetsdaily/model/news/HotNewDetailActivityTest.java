/*
 * Exercises the hotspot detail screen through DetailTestBase. Each test signs in, opens a hotspot
 * with NEWS_TYPE set and waits until its comment list holds the expected number of rows. The tests
 * check the page against server data and cover paging and posting comments behind login. They also
 * test likes on the article and on comments, reply boxes opened from clickable spans, sharing, and
 * recovery after the server can't be reached. Server state is read back through HotspotApi from
 * the ApiClient singleton.
 */
package com.privimex.sweetsdaily.model.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneno.photos.component.PhotoPreviewDialog;
import com.google.gson.Gson;
import com.privimex.sweetsdaily.Await;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.entity.news.headline.HotNewDetailBean;
import com.privimex.sweetsdaily.model.account.LoginMobileActivity;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.HotspotApi;
import com.privimex.sweetsdaily.widgets.CommentDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cyneno.utilwebx5.X5WebViewSample;

public class HotNewDetailActivityTest extends DetailTestBase {

    static HotspotApi hotspots() {
        return ApiClient.getInstance().createService(HotspotApi.class);
    }

    /**
     * The comments argument is the row count that marks the screen as loaded, for example 2 for s1
     * and 10 for a full first page.
     */
    static HotNewDetailActivity openHot(String id, int comments) throws Exception {
        Intent extras = new Intent().putExtra("HEAD_NEWS_ID", id).putExtra("NEWS_TYPE", true);
        return open(HotNewDetailActivity.class, extras, a -> a.findViewById(R.id.rv_comment_content) != null && commentList(a).getAdapter().getCount() == comments);
    }

    @Test
    public void showsHotspotImagesAndRecommendations() throws Exception {
        login();
        HotNewDetailActivity a = openHot("s1", 2);
        assertEquals("热点详情", text(a, R.id.title));
        assertEquals("币圈观察.微博", text(a, R.id.tv_hot_detail_src));
        assertEquals(DateUtils.getWeekdayOf(hotspots().getHotspotDetail("s1").blockingFirst().getPub_time()),
                text(a, R.id.tv_hot_detail_time));
        X5WebViewSample web = a.findViewById(R.id.wv_hot_detail_content);
        assertTrue(shadowOf((android.webkit.WebView) web.getView()).getLastLoadDataWithBaseURL().data.contains("比特币还能继续涨吗"));
        // The counts match the s1 record: one like, three reposts and two comments.
        assertEquals("1", text(a, R.id.tv_hot_detail_likecount));
        assertEquals("3", text(a, R.id.tv_hot_detail_transponds));
        assertEquals("2", text(a, R.id.tv_hot_detail_comments));
        assertEquals("小白", ((TextView) commentRow(a, "观望为主。").findViewById(R.id.tv_comment_name)).getText().toString());

        // Tapping the first picture must open a photo preview dialog.
        a.findViewById(R.id.iv_hot_detail_one).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoPreviewDialog);

        RecyclerView recommend = a.findViewById(R.id.rv_recommend_news);
        // The recommendation list is measured up to 2000px tall and laid out, so that its rows
        // exist as children.
        recommend.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        recommend.layout(0, 0, 1080, 2000);
        assertEquals(2, recommend.getAdapter().getItemCount());
        assertEquals("比特币价格突破新高",
                ((TextView) recommend.getChildAt(0).findViewById(R.id.tv_recommend_title)).getText().toString());
    }

    @Test
    public void loadsMoreCommentsAndPostsOneAfterLogin() throws Exception {
        login();
        // Comments are listed newest first, ten to a page, so with eleven comments the oldest,
        // 第1条, appears only on page two.
        for (int i = 1; i <= 11; i++) {
            hotspots().addHotspotComment(json("id", "s2", "content", "第" + i + "条")).blockingFirst();
        }
        HotNewDetailActivity a = openHot("s2", 10);
        pullUp(a.findViewById(R.id.srfl_hotnews_comment));
        Await.until(() -> commentList(a).getAdapter().getCount() == 11);
        // commentRow throws when no row has this text, so this call alone checks that page two
        // arrived.
        commentRow(a, "第1条");

        logout();
        // While signed out, the comment button starts the login screen and no comment dialog is
        // added.
        tap(a.findViewById(R.id.ll_hot_detail_comment));
        assertEquals(LoginMobileActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shown(a, CommentDialog.class));

        login();
        tap(a.findViewById(R.id.ll_hot_detail_comment));
        submitComment(a, "好消息");
        Await.until(() -> commentList(a).getAdapter().getCount() == 12);
        assertEquals("好消息", ((TextView) commentList(a).getChildAt(0).findViewById(R.id.tv_comment_content)).getText().toString());
        // The header count follows the list: 11 + 1 = 12.
        assertEquals("12", text(a, R.id.tv_hot_detail_comments));
        assertEquals("您的评论发表成功！", ShadowToast.getTextOfLatestToast());
    }

    /** A like raises the count and lights the icon; a second tap takes both back, here and on the server. */
    @Test
    public void likeTogglesArticleAndCommentCountAndIcon() throws Exception {
        login();
        HotNewDetailActivity a = openHot("s1", 2);
        ImageView icon = a.findViewById(R.id.iv_article_like);
        // One like raises the article's count from 1 to 2 and lights the icon, and the server then
        // reports isLike with a count of 2.
        tap(a.findViewById(R.id.ll_article_like));
        Await.until(() -> imageRes(icon) == R.mipmap.icon_news_good_active);
        assertEquals("2", text(a, R.id.tv_hot_detail_likecount));
        HotNewDetailBean server = hotspots().getHotspotDetail("s1").blockingFirst();
        assertTrue(server.isLike());
        assertEquals(2, server.getLike_count());
        // The second tap undoes both changes, back to 1 and the normal icon.
        tap(a.findViewById(R.id.ll_article_like));
        Await.until(() -> imageRes(icon) == R.mipmap.icon_news_good_normal);
        assertEquals("1", text(a, R.id.tv_hot_detail_likecount));

        View row = commentRow(a, "观望为主。");
        tap(row.findViewById(R.id.ll_hot_comment_like));
        Await.until(() -> "已成功点赞！".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again, because the like rebinds the list.
        row = commentRow(a, "观望为主。");
        assertEquals("1", ((TextView) row.findViewById(R.id.id_comment_likecount)).getText().toString());
        assertEquals(R.mipmap.icon_news_good_active, imageRes(row.findViewById(R.id.iv_hot_comment_like)));
    }

    /** A tap on a comment or on someone's reply opens the reply box; a tap on one's own reply does not. */
    @Test
    public void repliesToCommentsButNotToOwnReply() throws Exception {
        login();
        HotNewDetailActivity a = openHot("s1", 2);
        TextView content = commentRow(a, "观望为主。").findViewById(R.id.tv_comment_content);
        // The first span of a comment's text opens the reply box for that comment.
        spans(content)[0].onClick(content);
        submitComment(a, "我也观望");
        Await.until(() -> ((LinearLayout) commentRow(a, "观望为主。").findViewById(R.id.comment_list)).getChildCount() == 1);
        TextView mine = (TextView) ((LinearLayout) commentRow(a, "观望为主。").findViewById(R.id.comment_list)).getChildAt(0);
        // The reply line names the replier, ME from login(), and then the author of the comment
        // being answered.
        assertEquals("糖果达人 回复 小白：我也观望", mine.getText().toString());

        ClickableSpan[] lineSpans = spans(mine);
        // The last span of a reply line is its tap target, and on one's own reply it must open no
        // dialog.
        lineSpans[lineSpans.length - 1].onClick(mine);
        assertNull(shown(a, CommentDialog.class));

        TextView theirs = (TextView) ((LinearLayout) commentRow(a, "比特币又站上新台阶了。").findViewById(R.id.comment_list)).getChildAt(0);
        ClickableSpan[] theirSpans = spans(theirs);
        // On someone else's reply, the last span opens the box with a hint naming that person.
        theirSpans[theirSpans.length - 1].onClick(theirs);
        CommentDialog reply = shown(a, CommentDialog.class);
        assertEquals("回复 小白", ((TextView) reply.getDialog().findViewById(R.id.dialog_comment_content)).getHint().toString());

        // The system re-creates a shown dialog (after a rotation, say) through the no-argument constructor.
        CommentDialog restored = new CommentDialog();
        restored.show(a.getSupportFragmentManager(), "restored");
        a.getSupportFragmentManager().executePendingTransactions();
        // A dialog built with no arguments must still show once its transaction runs.
        assertTrue(restored.getDialog().isShowing());
    }

    @Test
    public void sharesAndReportsTheShare() throws Exception {
        login();
        HotNewDetailActivity a = openHot("s1", 2);
        shareTo(a, a.findViewById(R.id.ll_hot_share), R.id.ll_share_wx);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
        assertEquals("今天的行情大家怎么看？比特币还能继续涨吗？", ShareAction.lastShare.title);
        // Sharing raises the repost count from 3 to 4, both on screen and on the server.
        Await.until(() -> "4".equals(text(a, R.id.tv_hot_detail_transponds)));
        assertEquals(4, hotspots().getHotspotDetail("s1").blockingFirst().getRepost_count());
    }

    /** Offline, a post says it failed and a load-more fails; retry then shows the first page once. */
    @Test
    public void failedPostIsReportedAndRetryShowsFirstPageOnce() throws Exception {
        login();
        for (int i = 1; i <= 11; i++) {
            hotspots().addHotspotComment(json("id", "s2", "content", "第" + i + "条")).blockingFirst();
        }
        HotNewDetailActivity a = openHot("s2", 10);
        String live = ApiClient.getBaseUrl();
        // Port 1 on the loopback address refuses connections, so both the post and the load-more
        // below fail.
        ApiClient.setBaseUrl("http://127.0.0.1:1/api/v1/");
        tap(a.findViewById(R.id.ll_hot_detail_comment));
        submitComment(a, "好消息");
        Await.until(() -> "您的评论发表失败！".equals(ShadowToast.getTextOfLatestToast()));
        pullUp(a.findViewById(R.id.srfl_hotnews_comment));
        Await.until(() -> a.findViewById(R.id.btn_retry) != null);

        ApiClient.setBaseUrl(live);
        hotspots().addHotspotComment(json("id", "s2", "content", "第12条")).blockingFirst();
        // Retry runs against the live URL again, with a twelfth comment now the newest.
        a.findViewById(R.id.btn_retry).performClick();
        Await.until(() -> a.findViewById(R.id.rv_comment_content) != null && commentList(a).getChildCount() > 0
                && "第12条".equals(((TextView) commentList(a).getChildAt(0).findViewById(R.id.tv_comment_content)).getText().toString()));
        // Ten rows mean the retry shows a single first page, not the earlier ten plus a reloaded
        // ten.
        assertEquals(10, commentList(a).getAdapter().getCount());

        // Gson fills only content, source, pub_time and author name, and leaves every other field
        // at null, zero or false.
        HotNewDetailBean bare = new Gson().fromJson("{content:'x',source:'微博',pub_time:'2026-01-01',author:{name:'n'}}", HotNewDetailBean.class);
        // Binding this sparse bean, and binding it a second time, must not throw.
        a.showNewsDetail(bare);
        a.showNewsDetail(bare);
    }
}
