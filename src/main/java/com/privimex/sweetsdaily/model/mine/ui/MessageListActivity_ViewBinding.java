/*
 * MessageListActivity_ViewBinding fills MessageListActivity's segmentControl, viewPager and
 * titleBar fields with views found by id under the given root view. Utils.findRequiredViewAsType
 * fails with the quoted field description when a view is absent or of another type. unbind nulls
 * all three fields and can run only once per binding.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.code.qjl.qlibrary.widget.segmentcontrol.SegmentControl;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.widgets.TitleBar;

public class MessageListActivity_ViewBinding implements Unbinder {
    private MessageListActivity target;

    @UiThread
    public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
        this.target = target;
        target.segmentControl = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentControl'", SegmentControl.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MessageListActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of repeating
        // the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.segmentControl=null;
        target.viewPager=null;
        target.titleBar=null;
    }
}
