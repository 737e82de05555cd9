/*
 * Wires CoinCommentDetailActivity's nineteen view fields to views in its content layout and
 * releases them on unbind. The constructor fills every field by id with a typed lookup. unbind
 * first drops the activity reference, then nulls the same fields in the same order, so both lists
 * must be edited together when a view is added or removed.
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

public class CoinCommentDetailActivity_ViewBinding implements Unbinder {
  private CoinCommentDetailActivity target;

  /**
   * Lookups run top to bottom and each throws on a missing or mismatched view, so a bad layout
   * fails at the first bad id with the quoted field name in the message.
   */
  @UiThread
  public CoinCommentDetailActivity_ViewBinding(CoinCommentDetailActivity target, View source) {
    this.target = target;

    target.ivDetailBack = Utils.findRequiredViewAsType(source, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvNewsSource = Utils.findRequiredViewAsType(source, R.id.tv_hot_detail_src, "field 'tvNewsSource'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_hot_detail_time, "field 'tvDate'", TextView.class);
    // The content area is looked up as X5WebViewSample, so the activity's webView field needs that
    // type or a supertype.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_hot_detail_content, "field 'webView'", X5WebViewSample.class);
    // rvContent is looked up as ListViewForScrollView, so the activity's field must be declared
    // with that type or a supertype of it.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_comment_content, "field 'rvContent'", ListViewForScrollView.class);
    target.rvRecommendNews = Utils.findRequiredViewAsType(source, R.id.rv_recommend_news, "field 'rvRecommendNews'", RecyclerView.class);
    target.smartRefreshLayoutC = Utils.findRequiredViewAsType(source, R.id.srfl_hotnews_comment, "field 'smartRefreshLayoutC'", SmartRefreshLayout.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_hot_detail_comments, "field 'tvCommentCount'", TextView.class);
    // gvHotDetailMoreimag is looked up as MyGridView, a widget from this app's widgets package.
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
    // target is read and nulled before the fields are cleared, so a second unbind throws instead
    // of running again.
    CoinCommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding on to its views after unbinding.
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
    // Last of the nineteen fields; it must match the last lookup in the constructor.
    target.llHotShare = null;
  }
}
