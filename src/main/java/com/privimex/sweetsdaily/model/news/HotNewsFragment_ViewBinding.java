/*
 * Connects the hot news fragment's refresh layout and recycler fields to their views by id, and
 * clears them again on unbind. Each required lookup fails if the id is missing or the view has the
 * wrong type. unbind can run once per instance.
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

public class HotNewsFragment_ViewBinding implements Unbinder {
  private HotNewsFragment target;

  @UiThread
  public HotNewsFragment_ViewBinding(HotNewsFragment target, View source) {
    this.target = target;

    target.srflHot = Utils.findRequiredViewAsType(source, R.id.srfl_hot, "field 'srflHot'", SmartRefreshLayout.class);
    target.recvHot = Utils.findRequiredViewAsType(source, R.id.recv_hot, "field 'recvHot'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotNewsFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than null out the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srflHot = null;
    target.recvHot = null;
  }
}
