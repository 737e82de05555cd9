/*
 * Binds SettingActivity's views from an inflated layout. It fills the activity's five annotated
 * fields and gives each of the eleven clickable views a debouncing listener that forwards to
 * SettingActivity.onClick. Each listened view is kept in its own field so unbind can detach that
 * listener later. The constructor runs on the UI thread, and unbind clears both the target's
 * fields and these listeners and may be called only once.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.widgets.TitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks this binding as released.
   */
  private SettingActivity target;

  /**
   * Each of these view fields is kept only so unbind can remove the listener set on it.
   */
  private View viewLoginOut;

  private View viewSwitchNotification;

  private View viewNickname;

  private View viewMyMessage;

  private View viewClearCache;

  private View viewHistory;

  private View viewCollect;

  private View viewFeeBack;

  private View viewApkUpdate;

  private View viewJoinGroup;

  private View viewAbout;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error raised when the id is missing from the layout or the
    // view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.textViewNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'textViewNickName'", TextView.class);
    target.textViewCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'textViewCache'", TextView.class);
    // btn_login_out is both a field and a click target, so the view is found once, cast for the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'loginOut' and method 'onClick'");
    target.loginOut = Utils.castView(view, R.id.btn_login_out, "field 'loginOut'", TextView.class);
    viewLoginOut = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_notification, "field 'imageViewNitification' and method 'onClick'");
    target.imageViewNitification = Utils.castView(view, R.id.iv_switch_notification, "field 'imageViewNitification'", ImageView.class);
    viewSwitchNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The row layouts are click targets only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_message, "method 'onClick'");
    viewMyMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history, "method 'onClick'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onClick'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apk_update, "method 'onClick'");
    viewApkUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onClick'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_join_group, "method 'onClick'");
    viewJoinGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fee_back, "method 'onClick'");
    viewFeeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer references the layout's views.
    target.titleBar = null;
    target.textViewNickName = null;
    target.textViewCache = null;
    target.loginOut = null;
    target.imageViewNitification = null;

    // Listeners are removed because each anonymous listener holds the activity through target.
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewSwitchNotification.setOnClickListener(null);
    viewSwitchNotification = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewMyMessage.setOnClickListener(null);
    viewMyMessage = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewApkUpdate.setOnClickListener(null);
    viewApkUpdate = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewJoinGroup.setOnClickListener(null);
    viewJoinGroup = null;
    viewFeeBack.setOnClickListener(null);
    viewFeeBack = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
  }
}
