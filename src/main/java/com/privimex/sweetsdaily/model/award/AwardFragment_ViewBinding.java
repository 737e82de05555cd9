/*
 * Binds three views of AwardFragment from its root view into the fragment's fields and clears them
 * on unbind. Each lookup throws if its id is missing or the view is of another type. unbind works
 * once: it nulls its target first, so a second call throws IllegalStateException.
 */
package com.privimex.sweetsdaily.model.award;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;

import cyneno.utilwebx5.X5WebViewSample;

public class AwardFragment_ViewBinding implements Unbinder {
    private AwardFragment target;

    @UiThread
    public AwardFragment_ViewBinding(AwardFragment target, View source) {
        this.target = target;
        target.llBrokeTheNews = Utils.findRequiredViewAsType(source, R.id.ll_broke_the_news, "field 'llBrokeTheNews'", FrameLayout.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.empty_view_root, "field 'llError'", LinearLayout.class);
        target.webViewSample = Utils.findRequiredViewAsType(source, R.id.award_web, "field 'webViewSample'", X5WebViewSample.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local lets the fields be cleared after this.target is nulled, so repeat
        // calls fail at the check.
        AwardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBrokeTheNews = null;
        target.llError = null;
        target.webViewSample = null;
    }
}
