/*
 * Binds the fragment's two views: the constructor finds the RecyclerView and SmartRefreshLayout by
 * id in the source view and assigns them to the target's fields, failing if either is missing or
 * has the wrong type. unbind nulls those fields and releases the target.
 */
package com.privimex.sweetsdaily.model.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CoinCommentFragment_ViewBinding implements Unbinder {
    private CoinCommentFragment target;

    @UiThread
    public CoinCommentFragment_ViewBinding(CoinCommentFragment target, View source) {
        this.target = target;

        target.reCoinComment = Utils.findRequiredViewAsType(source, R.id.recv_coin_comment, "field 'reCoinComment'", RecyclerView.class);
        target.srfCoinComment = Utils.findRequiredViewAsType(source, R.id.srfl_coin_comment, "field 'srfCoinComment'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoinCommentFragment target = this.target;
        // The target is nulled on the first unbind, so a second call throws here instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reCoinComment = null;
        target.srfCoinComment = null;
    }
}
