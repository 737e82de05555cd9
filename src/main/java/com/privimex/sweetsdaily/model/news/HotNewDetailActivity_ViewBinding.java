/*
 * Connects HotNewDetailActivity's nineteen view fields to its layout by id, and nulls them in
 * unbind(), as a ButterKnife Unbinder. Every lookup is required, so a missing id or a view of
 * another class throws during construction rather than leaving a null field. unbind() first clears
 * the activity reference and then resets each field, so it can succeed only once per binding.
 */
package com.privimex.sweetsdaily.model.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.widgets.ListViewForScrollView;
import com.privimex.sweetsdaily.widgets.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cyneno.utilwebx5.X5WebViewSample;

public class HotNewDetailActivity_ViewBinding implements Unbinder {
  private HotNewDetailActivity target;

  /**
   * Must run on the UI thread after the layout is inflated under source. The quoted strings only
   * name fields in the lookup error message.
   */
  @UiThread
  public HotNewDetailActivity_ViewBinding(HotNewDetailActivity target, View source) {
    this.target = target;

    target.ivDetailBack = Utils.findRequiredViewAsType(source, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Source, date, web content and comment count use hot-detail ids here. The back button, title
    // and rv_comment_content ids are the same ones the headline detail binding uses.
    target.tvNewsSource = Utils.findRequiredViewAsType(source, R.id.tv_hot_detail_src, "field 'tvNewsSource'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_hot_detail_time, "field 'tvDate'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_hot_detail_content, "field 'webView'", X5WebViewSample.class);
    // Despite the rv prefix, this field is a ListViewForScrollView. The same comment id is typed
    // as a RecyclerView in the headline detail binding, so each layout must hold the matching
    // class.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_comment_content, "field 'rvContent'", ListViewForScrollView.class);
    target.rvRecommendNews = Utils.findRequiredViewAsType(source, R.id.rv_recommend_news, "field 'rvRecommendNews'", RecyclerView.class);
    target.smartRefreshLayoutC = Utils.findRequiredViewAsType(source, R.id.srfl_hotnews_comment, "field 'smartRefreshLayoutC'", SmartRefreshLayout.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_hot_detail_comments, "field 'tvCommentCount'", TextView.class);
    // A MyGridView for the extra images and a separate ImageView for a single image are both
    // bound. The layout must contain both, whichever one the activity shows.
    target.gvHotDetailMoreimag = Utils.findRequiredViewAsType(source, R.id.gv_hot_detail_moreimag, "field 'gvHotDetailMoreimag'", MyGridView.class);
    target.tvHotDetailLikecount = Utils.findRequiredViewAsType(source, R.id.tv_hot_detail_likecount, "field 'tvHotDetailLikecount'", TextView.class);
    target.tvHotDetailTransponds = Utils.findRequiredViewAsType(source, R.id.tv_hot_detail_transponds, "field 'tvHotDetailTransponds'", TextView.class);
    target.tvToOriginal = Utils.findRequiredViewAsType(source, R.id.tv_to_original_text, "field 'tvToOriginal'", TextView.class);
    target.llArticleLike = Utils.findRequiredViewAsType(source, R.id.ll_article_like, "field 'llArticleLike'", LinearLayout.class);
    target.ivArticleLike = Utils.findRequiredViewAsType(source, R.id.iv_article_like, "field 'ivArticleLike'", ImageView.class);
    target.ivHotDetailOne = Utils.findRequiredViewAsType(source, R.id.iv_hot_detail_one, "field 'ivHotDetailOne'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_detail_avatar, "field 'ivHead'", ImageView.class);
    target.llHotDetailComment = Utils.findRequiredViewAsType(source, R.id.ll_hot_detail_comment, "field 'llHotDetailComment'", LinearLayout.class);
    target.llHotShare = Utils.findRequiredViewAsType(source, R.id.ll_hot_share, "field 'llHotShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so the fields below can still be reached after the reference
    // is cleared. Clearing it first makes a repeat call hit the exception.
    HotNewDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Must list exactly the fields assigned in the constructor, so adding a binding there needs a
    // matching line here.
    target.ivDetailBack = null;
    target.title = null;
    target.tvNewsSource = null;
    target.tvDate = null;
    target.webView = null;
    target.rvContent = null;
    target.rvRecommendNews = null;
    target.smartRefreshLayoutC = null;
    target.tvCommentCount = null;
    target.gvHotDetailMoreimag = null;
    target.tvHotDetailLikecount = null;
    target.tvHotDetailTransponds = null;
    target.tvToOriginal = null;
    target.llArticleLike = null;
    target.ivArticleLike = null;
    target.ivHotDetailOne = null;
    target.ivHead = null;
    target.llHotDetailComment = null;
    target.llHotShare = null;
  }
}
