/*
 * Connects the news fragment's indicator, pager and search row fields to their views by id, and
 * clears them on unbind. Each lookup fails if the id is missing or the view has the wrong type.
 * unbind can run only once per instance, because it clears its target first.
 */
package com.privimex.sweetsdaily.model.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.widgets.MIndicator;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_content, "field 'viewPager'", ViewPager.class);
    target.llMainSearch = Utils.findRequiredViewAsType(source, R.id.ll_main_search, "field 'llMainSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.llMainSearch = null;
  }
}
