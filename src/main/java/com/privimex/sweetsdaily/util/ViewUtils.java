/*
 * Hides the soft keyboard for a view's window. It also makes a ListView tall enough to show every
 * row, by measuring each row from its adapter and setting the total as the list's layout height.
 */
package com.privimex.sweetsdaily.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ViewUtils {

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sets a list's height to that of all its rows, so it shows in full inside a scroll view;
     * any other view is laid out again.
     */
    public static void updateListHeight(View view) {
        if (!(view instanceof ListView) || ((ListView) view).getAdapter() == null) {
            view.requestLayout();
            return;
        }
        ListView listView = (ListView) view;
        ListAdapter adapter = listView.getAdapter();
        // Rows may be no wider than the list's current width, which is 0 until the list has been
        // laid out.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // An UNSPECIFIED height lets each row report its natural height.
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // There is one divider between each pair of rows: 4 rows of 50px with 2px dividers give
        // 200 + 3 × 2 = 206. An empty adapter gives 0 and never a negative divider count.
        height += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }
}
