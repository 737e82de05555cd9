// Stand-in for the com.cc.library dialog library (not served by any registry): the base
// DialogFragment that inflates the configured layout, hands it to the bind-view callback and
// applies the window settings.
package com.cc.library;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Its fields are filled by SmartDialog's setters before show; onStart reapplies them on every
 * start, skipping when the dialog or window is null, and the timed dismiss runs only if the
 * fragment is still added.
 */
public class BaseSmartDialog extends DialogFragment {

    int layoutRes;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    int gravity = Gravity.CENTER;
    float dimAmount = 0.5f;
    boolean dimEnabled = true;
    boolean cancelOnTouchOutside = true;
    int offsetY;
    long dismissAfter;
    c bindViewListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        if (bindViewListener != null) {
            bindViewListener.a(view, this);
        }
        if (dismissAfter > 0) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        dismissAllowingStateLoss();
                    }
                }
            }, dismissAfter);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        params.y = offsetY;
        params.dimAmount = dimAmount;
        window.setAttributes(params);
        if (dimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
