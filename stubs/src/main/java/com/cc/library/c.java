// Stand-in for the com.cc.library dialog library (not served by any registry): the bind-view
// callback, kept under the name its callers use (no document gives the real one).
package com.cc.library;

import android.view.View;

public interface c {

    /** Called with the inflated layout and the dialog, so the screen can bind its views. */
    void a(View view, BaseSmartDialog dialog);
}
