/*
 * HistoryNewsActivity_ViewBinding fills the three @BindView fields of HistoryNewsActivity with
 * views found by id under the given root view. Utils.findRequiredViewAsType fails with the quoted
 * field description when a view is missing or has the wrong type. unbind nulls the same fields and
 * can run only once per binding.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.widgets.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryNewsActivity_ViewBinding implements Unbinder {
    private HistoryNewsActivity target;

    @UiThread
    public HistoryNewsActivity_ViewBinding(HistoryNewsActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gv_history_news, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_history, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryNewsActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

       target.recyclerView=null;
        target.refreshLayout=null;
        target.titleBar=null;

    }
}
