/*
 * Binds LoginActivity's two text views by id from the source view and releases them in unbind.
 * unbind nulls its target before clearing the fields, so a second call fails the null check with
 * IllegalStateException and does not run twice.
 */
package com.privimex.sweetsdaily.model.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Both lookups are required, so a layout without either id fails here, not later when a
        // listener is set.
        target.textViewLoginWeChat = Utils.findRequiredViewAsType(source, R.id.tv_login_wechat, "field 'textViewLoginWeChat'", TextView.class);
        target.textViewLoginMobile = Utils.findRequiredViewAsType(source, R.id.tv_login_mobile, "field 'textViewLoginMobile'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind detectable.
        this.target = null;

        target.textViewLoginWeChat = null;
        target.textViewLoginMobile = null;
    }
}
