/*
 * Finds the record list, refresh layout and title bar of AwardRecordActivity in a source view by
 * id and assigns them to its fields; unbind nulls them again.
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

public class AwardRecordActivity_ViewBinding implements Unbinder {
    private AwardRecordActivity target;

    @UiThread
    public AwardRecordActivity_ViewBinding(AwardRecordActivity target, View source) {
        // Kept so that unbind clears the same activity's fields.
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gv_record, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_record, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AwardRecordActivity target = this.target;
        // A second unbind throws, because the first one already dropped target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.titleBar = null;
    }
}
