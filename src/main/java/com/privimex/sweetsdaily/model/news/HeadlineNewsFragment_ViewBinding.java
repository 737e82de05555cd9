/*
 * Binds HeadlineNewsFragment's RecyclerView and SmartRefreshLayout by id under the fragment's root
 * view, and nulls both in unbind(). Each lookup throws if the id is missing or holds another view
 * type. unbind() clears its target reference first, so a second call throws.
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

public class HeadlineNewsFragment_ViewBinding implements Unbinder {
  private HeadlineNewsFragment target;

  @UiThread
  public HeadlineNewsFragment_ViewBinding(HeadlineNewsFragment target, View source) {
    this.target = target;

    target.rvHeadline = Utils.findRequiredViewAsType(source, R.id.recv_headline, "field 'rvHeadline'", RecyclerView.class);
    target.srlayout = Utils.findRequiredViewAsType(source, R.id.srfl_headline, "field 'srlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadlineNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These two lines must mirror the constructor's assignments.
    target.rvHeadline = null;
    target.srlayout = null;
  }
}
