/*
 * Connects FeeBackActivity's title bar, the two input fields and the submit text view to views
 * found by id under a given root view, and unbind sets all four fields back to null.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.widgets.TitleBar;

public class FeeBackActivity_ViewBinding implements Unbinder {
  private FeeBackActivity target;

  @UiThread
  public FeeBackActivity_ViewBinding(FeeBackActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from source or the view has
    // another type. The activity's initView then relies on all four being set.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.editTextInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'editTextInput'", EditText.class);
    target.editTextMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'editTextMobile'", EditText.class);
    target.textViewSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'textViewSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeBackActivity target = this.target;
    // Unbinding twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's listeners must not touch these fields, since they are null.
    target.titleBar = null;
    target.editTextInput = null;
    target.editTextMobile = null;
    target.textViewSubmit = null;
  }
}
