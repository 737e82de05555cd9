/*
 * Covers the coin-comment detail screen against the seeded test server, using inherited helpers to
 * open, tap, share and submit. The tests open a detail, like and share it, page through comments,
 * like and reply to one, and post a new comment. Results are checked on screen and, for likes and
 * shares, by reading the detail back through CoinCommentApi. The last test removes the token so
 * the server refuses the actions, and checks the screen does not show them as done.
 */
package com.privimex.sweetsdaily.model.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneno.photos.component.PhotoPreviewDialog;
import com.privimex.sweetsdaily.Await;
import com.google.gson.Gson;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity.news.headline.HotNewDetailBean;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.net.api.CoinCommentApi;
import com.privimex.sweetsdaily.util.SpUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CoinCommentDetailActivityTest extends DetailTestBase {

    /**
     * Builds a CoinCommentApi service from the shared ApiClient, so tests can seed comments and
     * read details straight from the server.
     */
    static CoinCommentApi coins() {
        return ApiClient.getInstance().createService(CoinCommentApi.class);
    }

    static CoinCommentDetailActivity openCoin(String id, int comments) throws Exception {
        // openCoin passes the id with NEWS_TYPE false, then waits until the comment list exists
        // and its adapter holds the expected count, so callers start with the list loaded.
        Intent extras = new Intent().putExtra("HEAD_NEWS_ID", id).putExtra("NEWS_TYPE", false);
        return open(CoinCommentDetailActivity.class, extras, a -> a.findViewById(R.id.rv_comment_content) != null && commentList(a).getAdapter().getCount() == comments);
    }

    @Test
    public void showsLikesAndSharesCoinComment() throws Exception {
        login();
        CoinCommentDetailActivity a = openCoin("c1", 1);
        assertEquals("币评详情", text(a, R.id.title));
        assertEquals("老韭菜.币评", text(a, R.id.tv_hot_detail_src));
        assertEquals(View.GONE, a.findViewById(R.id.tv_to_original_text).getVisibility());

        // The like is checked three ways: the counter, the active icon, and the isLike flag read
        // back from the server.
        tap(a.findViewById(R.id.ll_article_like));
        Await.until(() -> "1".equals(text(a, R.id.tv_hot_detail_likecount)));
        assertEquals(R.mipmap.icon_news_good_active, imageRes(a.findViewById(R.id.iv_article_like)));
        assertTrue(coins().getCoinCommentDetail("c1").blockingFirst().isLike());

        // Sharing records the platform and title on ShareAction.lastShare, and the repost count
        // shown and stored on the server becomes 2.
        shareTo(a, a.findViewById(R.id.ll_hot_share), R.id.ll_share_qq);
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastShare.platform);
        assertEquals("长期持有才是硬道理，短线波动不必在意。", ShareAction.lastShare.title);
        Await.until(() -> "2".equals(text(a, R.id.tv_hot_detail_transponds)));
        assertEquals(2, coins().getCoinCommentDetail("c1").blockingFirst().getRepost_count());
    }

    @Test
    public void commentsLoadMoreLikeReplyAndPost() throws Exception {
        login();
        // Eleven comments are seeded on c2, so the first load shows ten and a pull-up loads the
        // eleventh, which exercises paging.
        for (int i = 1; i <= 11; i++) {
            coins().addCoinComment(json("id", "c2", "content", "第" + i + "条")).blockingFirst();
        }
        CoinCommentDetailActivity a = openCoin("c2", 10);
        a.findViewById(R.id.iv_hot_detail_one).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoPreviewDialog);
        pullUp(a.findViewById(R.id.srfl_hotnews_comment));
        Await.until(() -> commentList(a).getAdapter().getCount() == 11);

        // commentRow is called again after each change rather than keeping the view, since the
        // list may rebind its rows.
        tap(commentRow(a, "第1条").findViewById(R.id.ll_hot_comment_like));
        Await.until(() -> "1".equals(((TextView) commentRow(a, "第1条").findViewById(R.id.id_comment_likecount)).getText().toString()));

        TextView content = commentRow(a, "第1条").findViewById(R.id.tv_comment_content);
        // The first clickable span in the comment text starts a reply to that comment; the sent
        // reply then appears as one line under it, naming the replier and the author.
        spans(content)[0].onClick(content);
        submitComment(a, "补充一句");
        Await.until(() -> ((LinearLayout) commentRow(a, "第1条").findViewById(R.id.comment_list)).getChildCount() == 1);
        TextView reply = (TextView) ((LinearLayout) commentRow(a, "第1条").findViewById(R.id.comment_list)).getChildAt(0);
        assertEquals("糖果达人 回复 糖果达人：补充一句", reply.getText().toString());

        // The bottom comment bar posts a top-level comment instead, which adds a twelfth row and
        // raises the counter to 12.
        tap(a.findViewById(R.id.ll_hot_detail_comment));
        submitComment(a, "好观点");
        Await.until(() -> commentList(a).getAdapter().getCount() == 12);
        assertEquals("您的评论发表成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("12", text(a, R.id.tv_hot_detail_comments));
    }

    /** A detail without image lists loads twice; a like or comment the server refuses is not shown as done. */
    @Test
    public void reloadsBareDetailAndReportsRefusedLikeAndComment() throws Exception {
        login();
        CoinCommentDetailActivity a = openCoin("c1", 1);
        // Gson's lenient parsing accepts the unquoted names and single quotes; the bean has no
        // image lists.
        HotNewDetailBean bare = new Gson().fromJson("{content:'x',source:'币评',pub_time:'2026-01-01',author:{name:'n'}}", HotNewDetailBean.class);
        a.showDetail(bare);
        a.showDetail(bare);

        // With the stored token removed, the server refuses the like and the comment that follow,
        // so the counter stays 0 and the icon stays normal.
        SpUtils.removeValue(app(), "USER_TOKEN_KEY");
        tap(a.findViewById(R.id.ll_article_like));
        tap(a.findViewById(R.id.ll_hot_detail_comment));
        submitComment(a, "好观点");
        Await.until(() -> "您的评论发表失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(a, R.id.tv_hot_detail_likecount));
        assertEquals(R.mipmap.icon_news_good_normal, imageRes(a.findViewById(R.id.iv_article_like)));

        // A refused share report leaves the like as it was, so the next tap likes.
        shareTo(a, a.findViewById(R.id.ll_hot_share), R.id.ll_share_qq);
        long shared = System.currentTimeMillis();
        // The test waits until the share report is the last request and more than a second has
        // passed, then logs in again; the next tap must register a like.
        Await.until(() -> api.server().lastRequest().path.endsWith("/coincomment/operate") && System.currentTimeMillis() - shared > 1000);
        login();
        tap(a.findViewById(R.id.ll_article_like));
        Await.until(() -> "1".equals(text(a, R.id.tv_hot_detail_likecount)));
    }
}
