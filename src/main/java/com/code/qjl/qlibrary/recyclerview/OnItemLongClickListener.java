/*
 * Callback for a long press on an adapter row, given its view and position.
 */
package com.code.qjl.qlibrary.recyclerview;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View v, int pos);
}
