/*
 * Binds WithdrawActivity's three annotated view fields from a root view and clears them again on
 * unbind.
 */
package com.privimex.sweetsdaily.model.award;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.widgets.TitleBar;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rvCoinCash = Utils.findRequiredViewAsType(source, R.id.rv_coin_cash, "field 'rvCoinCash'", RecyclerView.class);
    target.llCoinCash = Utils.findRequiredViewAsType(source, R.id.ll_coin_cash, "field 'llCoinCash'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // this.target is cleared first, so a second unbind call throws here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvCoinCash = null;
    target.llCoinCash = null;
  }
}
