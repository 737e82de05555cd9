/*
 * A title bar that inflates view_title_bar into itself, holding a back text view, a centred title
 * and a right icon. The constructor finds the three views by id and applies the tb_title and
 * tb_rightIcon XML attributes. The setters afterwards attach click listeners or replace the title
 * text.
 */
package com.privimex.sweetsdaily.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privimex.sweetsdaily.R;

/**
 * 标题栏: back button on the left, title in the middle, icon iv_right on the right.
 * XML: app:tb_title (title text), app:tb_rightIcon (drawable of iv_right).
 */
public class TitleBar extends RelativeLayout {

    private TextView backView;
    private TextView titleView;
    private ImageView rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
        backView = findViewById(R.id.tv_title_bar_back);
        titleView = findViewById(R.id.tv_title_bar_title);
        rightView = findViewById(R.id.iv_right);

        // When attrs is null, as when the bar is built in code, no values are found, so the title
        // and the icon are left empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleView.setText(a.getString(R.styleable.TitleBar_tb_title));
        rightView.setImageDrawable(a.getDrawable(R.styleable.TitleBar_tb_rightIcon));
        // The TypedArray is recycled once both attributes have been read.
        a.recycle();
    }

    public void setOnBackListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setOnRightListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
