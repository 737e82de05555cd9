/*
 * Attaches AdverActivity's two view fields to views found by id in the source view, and clears
 * them again in unbind. The constructor uses the required-view lookups, which fail when a view is
 * missing or has the wrong type.
 */
package com.privimex.sweetsdaily.model.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.widgets.CountDownProgress;

public class AdverActivity_ViewBinding implements Unbinder {
    private AdverActivity target;

    @UiThread
    public AdverActivity_ViewBinding(AdverActivity target, View source) {
        this.target = target;

        target.countDownProgress = Utils.findRequiredViewAsType(source, R.id.countDownProgress, "field 'countDownProgress'", CountDownProgress.class);
        target.ivAdvertising = Utils.findRequiredViewAsType(source, R.id.iv_advertising, "field 'ivAdvertising'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind hits the null check above and
        // throws instead of running twice.
        this.target = null;

        target.countDownProgress = null;
        target.ivAdvertising = null;
    }
}
