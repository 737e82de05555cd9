/*
 * Assigns MainActivity's view pager, tab layout and center button by looking up required views by
 * id, and nulls them again on unbind. No click listeners are attached. unbind() clears the target
 * before the fields, so calling it twice throws IllegalStateException.
 */
package com.privimex.sweetsdaily.model.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.code.qjl.qlibrary.viewpager.NoScrollViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.privimex.sweetsdaily.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, so the constructor fails
    // instead of leaving a null field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.btnCenter = Utils.findRequiredViewAsType(source, R.id.tab_main_center, "field 'btnCenter'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mTabLayout = null;
    target.btnCenter = null;
  }
}
