/*
 * Callback for a tap on an adapter row, given its view and position.
 */
package com.code.qjl.qlibrary.recyclerview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
