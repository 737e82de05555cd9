/*
 * Binds CandiesActFragment's WebView and error view from an inflated layout and clears both on
 * unbind.
 */
package com.privimex.sweetsdaily.model.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;

import cyneno.utilwebx5.X5WebViewSample;

public class CandiesActFragment_ViewBinding implements Unbinder {
  private CandiesActFragment target;

  /**
   * A missing id or a view of another class makes the lookup throw, naming the quoted field.
   */
  @UiThread
  public CandiesActFragment_ViewBinding(CandiesActFragment target, View source) {
    this.target = target;

    target.webViewCand = Utils.findRequiredViewAsType(source, R.id.candies_webview, "field 'webViewCand'", X5WebViewSample.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.error_view_root, "field 'llError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CandiesActFragment target = this.target;
    // Because target is cleared first, calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewCand = null;
    target.llError = null;
  }
}
