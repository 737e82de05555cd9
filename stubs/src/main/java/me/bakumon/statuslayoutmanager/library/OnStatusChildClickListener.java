// Stand-in for StatusLayoutManager (me.bakumon.statuslayoutmanager.library, not served by any
// registry): told when the empty layout or the retry view of the error layout is clicked.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public interface OnStatusChildClickListener {

    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);
}
