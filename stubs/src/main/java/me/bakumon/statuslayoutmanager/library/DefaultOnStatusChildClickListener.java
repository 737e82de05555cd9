// Stand-in for StatusLayoutManager (me.bakumon.statuslayoutmanager.library, not served by any
// registry): an OnStatusChildClickListener whose callbacks do nothing until overridden.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public class DefaultOnStatusChildClickListener implements OnStatusChildClickListener {

    @Override
    public void onEmptyChildClick(View view) {
    }

    @Override
    public void onErrorChildClick(View view) {
    }
}
