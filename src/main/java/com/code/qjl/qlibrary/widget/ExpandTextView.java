/*
 * Subclasses the app's expandable text view without adding behaviour, offering the code and XML
 * constructors so it can be used under this package's name.
 */
package com.code.qjl.qlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.privimex.sweetsdaily.widgets.extextview.ExpandableTextView;

/**
 * 可展开收起的文本; the same view as the app's ExpandableTextView.
 */
public class ExpandTextView extends ExpandableTextView {

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
