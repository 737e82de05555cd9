/*
 * Connects HeadlineNewDetailActivity's view fields to its inflated layout, and later clears them,
 * as a ButterKnife Unbinder. The constructor looks up nineteen ids under the given root view and
 * stores each typed view in the matching activity field. unbind() drops its activity reference
 * first and then nulls the same nineteen fields. unbind() can succeed only once per binding,
 * because a second call finds the reference already cleared and throws.
 */
package com.privimex.sweetsdaily.model.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.widgets.CompletedView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cyneno.utilwebx5.X5WebViewSample;

public class HeadlineNewDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(). A null value marks the binding as cleared, which
   * is what the repeat-call check in unbind() tests.
   */
  private HeadlineNewDetailActivity target;

  /**
   * Every lookup is required. findRequiredViewAsType throws if the id is absent under source or
   * the view is not the requested class. A layout change that removes or retypes any of these
   * views therefore fails here at bind time, rather than later as a null field. The quoted string
   * only names the field in that error message.
   */
  @UiThread
  public HeadlineNewDetailActivity_ViewBinding(HeadlineNewDetailActivity target, View source) {
    this.target = target;

    target.ivDetailBack = Utils.findRequiredViewAsType(source, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvNewsSource = Utils.findRequiredViewAsType(source, R.id.tv_news_source, "field 'tvNewsSource'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The web content must be an X5WebViewSample from the imported cyneno library, so the layout's
    // webview id has to hold that view type rather than a plain WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebViewSample.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_comment_content, "field 'rvContent'", RecyclerView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.smartRefreshLayoutC = Utils.findRequiredViewAsType(source, R.id.srfl_headline_comment, "field 'smartRefreshLayoutC'", SmartRefreshLayout.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);
    target.llCommentTip = Utils.findRequiredViewAsType(source, R.id.ll_comment_tip, "field 'llCommentTip'", LinearLayout.class);
    target.ll_content_candy = Utils.findRequiredViewAsType(source, R.id.ll_content_candy, "field 'll_content_candy'", LinearLayout.class);
    target.completedView = Utils.findRequiredViewAsType(source, R.id.cv_award, "field 'completedView'", CompletedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field. The nulling below can then still
    // reach the activity, while the field is reset first so any repeat call fails fast.
    HeadlineNewDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its references to the views. This list must mirror
    // the constructor's assignments, so a binding added above needs a matching line here.
    target.ivDetailBack = null;
    target.title = null;
    target.tvSubTitle = null;
    target.tvNewsSource = null;
    target.tvDate = null;
    target.webView = null;
    target.rvContent = null;
    target.tvComment = null;
    target.tvReadCount = null;
    target.ivComment = null;
    target.ivCollect = null;
    target.ivShare = null;
    target.ivMore = null;
    target.smartRefreshLayoutC = null;
    target.tvCommentCount = null;
    target.flComment = null;
    target.llCommentTip = null;
    target.ll_content_candy = null;
    target.completedView = null;
  }
}
