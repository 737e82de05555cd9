// Stand-in for StatusLayoutManager (me.bakumon.statuslayoutmanager.library, not served by any
// registry): puts a loading, empty or error layout in the content view's place in its parent,
// and the content back. The empty and error layouts are inflated from the ids the Builder gets,
// when first needed; the loading layout is built in code. A click on the empty layout, or on the
// retry view of the error layout, reaches the OnStatusChildClickListener.
package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StatusLayoutManager {

    private final View contentLayout;
    @LayoutRes
    private final int emptyLayoutID;
    @LayoutRes
    private final int errorLayoutID;
    @IdRes
    private final int errorClickViewID;
    private final OnStatusChildClickListener onStatusChildClickListener;

    private View loadingLayout;
    private View emptyLayout;
    private View errorLayout;

    private View currentLayout;

    private StatusLayoutManager(Builder builder) {
        contentLayout = builder.contentLayout;
        emptyLayoutID = builder.emptyLayoutID;
        errorLayoutID = builder.errorLayoutID;
        errorClickViewID = builder.errorClickViewID;
        onStatusChildClickListener = builder.onStatusChildClickListener;
        currentLayout = contentLayout;
    }

    public void showSuccessLayout() {
        show(contentLayout);
    }

    public void showLoadingLayout() {
        show(getLoadingLayout());
    }

    public void showEmptyLayout() {
        show(getEmptyLayout());
    }

    public void showErrorLayout() {
        show(getErrorLayout());
    }

    /** A progress bar over "加载中...", built in code. */
    public View getLoadingLayout() {
        if (loadingLayout == null) {
            Context context = contentLayout.getContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundColor(Color.WHITE);
            layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText("加载中...");
            text.setTextColor(Color.GRAY);
            layout.addView(text);
            loadingLayout = layout;
        }
        return loadingLayout;
    }

    public View getEmptyLayout() {
        if (emptyLayout == null) {
            emptyLayout = inflate(emptyLayoutID);
            // Here the whole empty layout takes the click, while the library listens only on a
            // child view picked by its empty-click view id.
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onStatusChildClickListener != null) {
                        onStatusChildClickListener.onEmptyChildClick(view);
                    }
                }
            });
        }
        return emptyLayout;
    }

    private View getErrorLayout() {
        if (errorLayout == null) {
            errorLayout = inflate(errorLayoutID);
            View clickView = errorLayout.findViewById(errorClickViewID);
            if (clickView != null) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onStatusChildClickListener != null) {
                            onStatusChildClickListener.onErrorChildClick(view);
                        }
                    }
                });
            }
        }
        return errorLayout;
    }

    private View inflate(@LayoutRes int layoutID) {
        ViewGroup parent = currentLayout.getParent() instanceof ViewGroup ? (ViewGroup) currentLayout.getParent() : null;
        return LayoutInflater.from(contentLayout.getContext()).inflate(layoutID, parent, false);
    }

    /** Puts layout where the content view sits in its parent, with the content's layout params. */
    private void show(View layout) {
        if (layout == currentLayout) {
            return;
        }
        if (!(currentLayout.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parentLayout = (ViewGroup) currentLayout.getParent();
        int index = parentLayout.indexOfChild(currentLayout);
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        parentLayout.removeViewAt(index);
        parentLayout.addView(layout, index, contentLayout.getLayoutParams());
        currentLayout = layout;
    }

    public static final class Builder {

        private final View contentLayout;
        private int emptyLayoutID;
        private int errorLayoutID;
        private int errorClickViewID;
        private OnStatusChildClickListener onStatusChildClickListener;

        /**
         * This stub's Builder starts every id at 0 with no default layouts, unlike the library,
         * whose Builder presets its own loading, empty and error layouts and retry view id; so
         * setEmptyLayout and setErrorLayout must come before the matching show call.
         */
        public Builder(@NonNull View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setEmptyLayout(@LayoutRes int emptyLayoutResId) {
            this.emptyLayoutID = emptyLayoutResId;
            return this;
        }

        public Builder setErrorLayout(@LayoutRes int errorLayoutResId) {
            this.errorLayoutID = errorLayoutResId;
            return this;
        }

        public Builder setErrorClickViewID(@IdRes int errorClickViewId) {
            this.errorClickViewID = errorClickViewId;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.onStatusChildClickListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
