// Stand-in for the com.cc.library dialog library (not served by any registry): the chained
// builder the screens call. No document gives its real member names, so it keeps the callers' ones.
package com.cc.library;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public class SmartDialog extends BaseSmartDialog {

    private Context context;

    /** The activity the dialog is shown in. */
    public SmartDialog a(Context context) {
        this.context = context;
        return this;
    }

    /** The layout to inflate. */
    public SmartDialog a(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /** Window width in pixels. */
    public SmartDialog b(int width) {
        this.width = width;
        return this;
    }

    /** Window height in pixels. */
    public SmartDialog c(int height) {
        this.height = height;
        return this;
    }

    /** Vertical offset of the window from its gravity edge, in pixels. */
    public SmartDialog d(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /** Window gravity (Gravity.BOTTOM, Gravity.TOP ...). */
    public SmartDialog e(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Dim amount behind the window. */
    public SmartDialog a(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** Whether the background behind the window is dimmed. */
    public SmartDialog a(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return this;
    }

    /** Whether a touch outside the window cancels it. */
    public SmartDialog b(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    /** Whether the back key cancels it. */
    public SmartDialog c(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /** Dismisses the dialog by itself this many milliseconds after it is shown (0: never). */
    public SmartDialog a(long dismissAfterMillis) {
        this.dismissAfter = dismissAfterMillis;
        return this;
    }

    /** The bind-view callback. */
    public SmartDialog a(c listener) {
        this.bindViewListener = listener;
        return this;
    }

    /** Shows the dialog in the activity given to a(Context). */
    public SmartDialog c() {
        show(((FragmentActivity) context).getSupportFragmentManager(), "SmartDialog");
        return this;
    }
}
