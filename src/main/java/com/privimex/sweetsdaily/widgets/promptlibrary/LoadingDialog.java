/*
 * showLoading and showOptions each build their panel in code and hand it to show, which first
 * closes any dialog still held in the dialog field and then opens a new untitled Dialog with a
 * transparent window. The loading box is centred and sized to its panel; the option sheet sits at
 * the bottom at full width. Every size is given in dp and turned into pixels through dp(), using
 * the density read once in the constructor. The spinner is a SpinnerView that only draws a fixed
 * arc; an endless linear RotateAnimation started on it makes it turn.
 */
package com.privimex.sweetsdaily.widgets.promptlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privimex.sweetsdaily.R;

/**
 * 加载框/选择框: showLoading shows a turning spinner with a text in the middle of the screen,
 * showOptions a sheet of buttons at the bottom. One dialog at a time; dismiss closes it. The
 * builder from getDefaultBuilder sets whether a back press or a tap outside closes the loading
 * box, its corner radius (dp) and how long one turn of the spinner takes (ms).
 */
public class LoadingDialog {

    private final Context context;
    private final Builder builder = new Builder();
    /**
     * Display density read once, used by dp() and for the corner radius; at density 1.5, dp(110)
     * gives 165 px.
     */
    private final float density;
    /**
     * Null when nothing is open; show replaces it and dismiss sets it back to null.
     */
    private Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Always the same Builder, so a change made through it applies to each later showLoading, not
     * to a box already on screen, whose values were read when it was built.
     */
    public Builder getDefaultBuilder() {
        return builder;
    }

    public void showLoading(String text) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        // The 110 dp minimum in both directions keeps the box square when the text is short.
        panel.setMinimumWidth(dp(110));
        panel.setMinimumHeight(dp(110));
        int padding = dp(16);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.widgets_mask));
        // cornerRadius is in dp and is scaled here without truncation; the default of 8 gives 12
        // px at density 1.5.
        background.setCornerRadius(builder.cornerRadius * density);
        panel.setBackground(background);

        SpinnerView spinner = new SpinnerView(context);
        // The spinner gets a fixed 36 dp square, and SpinnerView fits its ring to that square.
        panel.addView(spinner, new LinearLayout.LayoutParams(dp(36), dp(36)));
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.widgets_text_light));
        textView.setTextSize(14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(12);
        panel.addView(textView, textParams);

        // The pivot at half of the view's own width and height makes the spinner turn about its
        // centre; the linear interpolator keeps the speed even, and each turn takes
        // loadingDuration ms.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(builder.loadingDuration);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        spinner.startAnimation(rotate);

        // builder.cancelable is passed to show, which applies it to both the back press and the
        // tap outside.
        show(panel, builder.cancelable, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A sheet at the bottom: the title, then one button per option in the order given. A tap on a
     * button goes to that option's listener, which closes the sheet itself if it wants to.
     */
    public void showOptions(String title, boolean cancelable, PromptOption... options) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(ContextCompat.getColor(context, R.color.widgets_panel));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.GRAY);
        titleView.setTextSize(13);
        // Fixed 44 dp title row across the full width.
        panel.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        // Each option adds a divider and then its button, so there are as many dividers as
        // buttons; with no options the sheet shows only the title.
        for (final PromptOption option : options) {
            View line = new View(context);
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.widgets_divider));
            // This height is 1 raw pixel, not dp.
            panel.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            TextView button = new TextView(context);
            button.setText(option.text);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(option.buttonColor);
            button.setTextSize(16);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An option with a null listener ignores the tap, and the sheet stays open.
                    if (option.listener != null) {
                        option.listener.onClick(option);
                    }
                }
            });
            panel.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        }

        // Bottom gravity and MATCH_PARENT width make the sheet span the bottom edge.
        show(panel, cancelable, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * If there is no dialog, or it is already closed, only the field is cleared.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void show(View content, boolean cancelable, int gravity, int width) {
        // The old dialog must be closed before the field is overwritten; otherwise it would stay
        // on screen with nothing left to close it.
        dismiss();
        dialog = new Dialog(context);
        // Window features must be requested before setContentView adds content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        // A transparent window background lets only the panel's own background show, so the
        // rounded corners of the loading box stay visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private int dp(float value) {
        // The cast truncates: 1 dp at density 1.5 is 1.5, which becomes 1 px.
        return (int) (value * density);
    }

    public static class Builder {

        /**
         * Defaults: closable by back press and outside tap, 8 dp corners, 1000 ms per turn.
         */
        private boolean cancelable = true;
        private float cornerRadius = 8;
        private long loadingDuration = 1000;

        /**
         * Each setter returns the builder, so calls can be chained.
         */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder cornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder loadingDuration(long loadingDuration) {
            this.loadingDuration = loadingDuration;
            return this;
        }
    }

    /**
     * A three-quarter ring; it turns by the animation set on it.
     */
    private static class SpinnerView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        SpinnerView(Context context) {
            super(context);
            paint.setColor(ContextCompat.getColor(context, R.color.widgets_text_light));
            paint.setStyle(Paint.Style.STROKE);
            // 3 dp stroke with round ends, which round the two ends of the ring.
            paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Insetting by the full stroke width keeps the centred stroke inside the view's
            // bounds.
            float inset = paint.getStrokeWidth();
            rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // A 270 degree sweep starting at the 3 o'clock position leaves a quarter gap, which
            // makes the turning visible; useCenter false draws only the arc.
            canvas.drawArc(rect, 0, 270, false, paint);
        }
    }
}
