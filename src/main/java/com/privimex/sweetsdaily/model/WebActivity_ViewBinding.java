/*
 * Fills WebActivity's three view fields from a source view by ID in the constructor; ButterKnife's
 * findRequiredViewAsType throws when a view is missing or has the wrong type. unbind sets the same
 * fields back to null.
 */
package com.privimex.sweetsdaily.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.widgets.TitleBar;

import cyneno.utilwebx5.X5WebViewSample;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.x5webview = Utils.findRequiredViewAsType(source, R.id.common_webview, "field 'x5webview'", X5WebViewSample.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.error_view_root, "field 'llError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.x5webview = null;
    target.titleBar = null;
    target.llError = null;
  }
}
