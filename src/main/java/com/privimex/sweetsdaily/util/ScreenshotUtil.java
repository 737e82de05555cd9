package com.privimex.sweetsdaily.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ScrollView;

public class ScreenshotUtil {

    /**
     * The whole content of the scroll view as a bitmap, including the part scrolled out of sight;
     * null while it has no size.
     */
    public static Bitmap capture(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        int width = scrollView.getWidth();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
