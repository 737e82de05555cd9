/*
 * Binds MissionFragment's four view fields from an inflated layout and clears them again on
 * unbind.
 */
package com.privimex.sweetsdaily.model.mission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;

import cyneno.utilwebx5.X5WebViewSample;

public class MissionFragment_ViewBinding implements Unbinder {
  private MissionFragment target;

  /**
   * Each lookup finds the id in source and casts it to the given class; ButterKnife throws if the
   * view is missing or of another type, and the quoted field name goes into that message.
   */
  @UiThread
  public MissionFragment_ViewBinding(MissionFragment target, View source) {
    this.target = target;

    target.webViewTask = Utils.findRequiredViewAsType(source, R.id.x5webview, "field 'webViewTask'", X5WebViewSample.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.empty_view_root, "field 'llError'", LinearLayout.class);
    target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.empty_view_text, "field 'tvErrorText'", TextView.class);
    target.ivErrorLogo = Utils.findRequiredViewAsType(source, R.id.empty_view_indicator, "field 'ivErrorLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionFragment target = this.target;
    // target is nulled first, so a second unbind call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewTask = null;
    target.llError = null;
    target.tvErrorText = null;
    target.ivErrorLogo = null;
  }
}
