/*
 * Fills SignInActivity's four annotated view fields from the inflated layout and nulls them on
 * unbind. No click listeners are bound here; the back button gets its listener in initView.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.iv_sign_back, "field 'back'", ImageView.class);
    target.rvSign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'rvSign'", RecyclerView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_title_tip, "field 'tvTip'", TextView.class);
    target.tvSignTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip, "field 'tvSignTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rvSign = null;
    target.tvTip = null;
    target.tvSignTip = null;
  }
}
