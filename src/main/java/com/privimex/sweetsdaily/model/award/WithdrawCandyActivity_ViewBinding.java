/*
 * Attaches WithdrawCandyActivity's seven annotated view fields from a root view and detaches them
 * on unbind. The constructor fills every field right away, so the activity can use its views as
 * soon as binding returns. unbind nulls the same seven fields so the binding stops holding on to
 * the views.
 */
package com.privimex.sweetsdaily.model.award;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.code.qjl.qlibrary.widget.ThrottleButton;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.widgets.TitleBar;

public class WithdrawCandyActivity_ViewBinding implements Unbinder {
  private WithdrawCandyActivity target;

  @UiThread
  public WithdrawCandyActivity_ViewBinding(WithdrawCandyActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or holds a different view type, and the quoted text
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.textViewAbleCount = Utils.findRequiredViewAsType(source, R.id.tv_able_count, "field 'textViewAbleCount'", TextView.class);
    target.linearLayoutTypeWechat = Utils.findRequiredViewAsType(source, R.id.ll_type_wechat, "field 'linearLayoutTypeWechat'", LinearLayout.class);
    target.linearLayoutAliPay = Utils.findRequiredViewAsType(source, R.id.ll_type_alipay, "field 'linearLayoutAliPay'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textViewExplain = Utils.findRequiredViewAsType(source, R.id.tv_take_explain, "field 'textViewExplain'", TextView.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'buttonSubmit'", ThrottleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawCandyActivity target = this.target;
    // Because target is cleared right after this check, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.textViewAbleCount = null;
    target.linearLayoutTypeWechat = null;
    target.linearLayoutAliPay = null;
    target.recyclerView = null;
    target.textViewExplain = null;
    target.buttonSubmit = null;
  }
}
