/*
 * Connects BindMobileActivity's eleven view fields to views found by id in the source view, and
 * routes clicks on four of them to the activity's onClick. Each clickable view is also kept in its
 * own field so unbind can remove its listener later. unbind clears the target first, then every
 * field and listener, and throws IllegalStateException if called a second time.
 */
package com.privimex.sweetsdaily.model.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.qjl.qlibrary.widget.CodeCountDownTextView;
import com.code.qjl.qlibrary.widget.ThrottleButton;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.widgets.ObservableScrollView;

public class BindMobileActivity_ViewBinding implements Unbinder {
    private BindMobileActivity target;

    /**
     * Views that got click listeners, held only so unbind can detach those listeners.
     */
    private View viewGetCode;
    private View viewLoginByWechat;
    private View viewBack;
    private View viewLogin;

    @UiThread
    public BindMobileActivity_ViewBinding(BindMobileActivity target, View source) {
        this.target = target;

        View view;
        target.editTextCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'editTextCode'", EditText.class);
        target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'editTextPhone'", EditText.class);
        target.checkBoxAgreement = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'checkBoxAgreement'", CheckBox.class);
        // findRequiredView then castView is used here, rather than the typed lookup, because the
        // plain view is also needed for the listener and for viewGetCode.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'textViewCode' and method 'onClick'");
        target.textViewCode = Utils.castView(view, R.id.tv_get_code, "field 'textViewCode'", CodeCountDownTextView.class);
        viewGetCode = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, then passes the view to
        // onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edtInvitationCode = Utils.findRequiredViewAsType(source, R.id.edt_invitation_code, "field 'edtInvitationCode'", EditText.class);
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_login_by_wechat, "field 'ivLoginByWechat' and method 'onClick'");
        target.ivLoginByWechat = Utils.castView(view, R.id.iv_login_by_wechat, "field 'ivLoginByWechat'", ImageView.class);
        viewLoginByWechat = view;
        // The WeChat icon gets the same forwarding listener as the other clickable views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other_login_type, "field 'llOther'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        // The back icon's click also reaches onClick, where its id case finishes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", ThrottleButton.class);
        viewLogin = view;
        // The submit button's click goes to onClick, which runs validateInputs before calling the
        // presenter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.login_scrollview, "field 'scrollView'", ObservableScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindMobileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the null check above.
        this.target = null;

        target.editTextCode = null;
        target.editTextPhone = null;
        target.checkBoxAgreement = null;
        target.textViewCode = null;
        target.edtInvitationCode = null;
        target.tvOther = null;
        target.ivLoginByWechat = null;
        target.llOther = null;
        target.ivBack = null;
        target.btnLogin = null;
        target.scrollView = null;

        // Each listener captures target, so removing them drops the views' references back to the
        // activity.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewLoginByWechat.setOnClickListener(null);
        viewLoginByWechat = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
