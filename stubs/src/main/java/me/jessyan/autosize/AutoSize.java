// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any registry): rescales the
// activity's display density so that the screen measures the given design size in dp.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSize {

    private AutoSize() {
    }

    /**
     * Sets density, scaledDensity and densityDpi of the activity's (and the application's)
     * resources so that the screen width (or height) equals sizeInDp.
     */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenPixels = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        float targetDensity = screenPixels / sizeInDp;
        float targetScaledDensity = targetDensity * (system.scaledDensity / system.density);
        int targetDensityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
        apply(metrics, targetDensity, targetScaledDensity, targetDensityDpi);
        apply(activity.getApplication().getResources().getDisplayMetrics(),
                targetDensity, targetScaledDensity, targetDensityDpi);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
