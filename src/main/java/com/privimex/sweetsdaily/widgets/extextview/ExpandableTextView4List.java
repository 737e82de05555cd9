package com.privimex.sweetsdaily.widgets.extextview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ExpandableTextView for list rows: the row's saved state is given with the text, since the view is
 * reused for other rows.
 */
public class ExpandableTextView4List extends ExpandableTextView {

    public ExpandableTextView4List(Context context) {
        super(context);
    }

    public ExpandableTextView4List(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text expanded or collapsed; the toggle listener is not called.
     */
    public void setText(CharSequence text, boolean expanded) {
        setExpanded(expanded);
        setText(text);
    }
}
