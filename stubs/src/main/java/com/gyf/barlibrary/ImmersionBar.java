// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served by any registry): the status- and
// navigation-bar settings the screens chain, applied to the activity's window on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sets the bars only through Window.setStatusBarColor, setNavigationBarColor and system UI flags,
 * which need API 21 or later. ImmersionBar itself also handles API 19, through translucent flags
 * and a status-bar view that it adds. On older systems it also sets dark status-bar icons through
 * MIUI and Flyme calls. This stub does none of these.
 */
public class ImmersionBar {

    /** Settings kept per activity, so later with() calls continue from them until destroy(). */
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity activity;
    private int statusBarColor;
    private int navigationBarColor;
    private float statusBarAlpha;
    private boolean darkFont;
    private boolean colorTransformEnable;
    private boolean fullScreen;
    private boolean fits;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        setDefaults();
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public static ImmersionBar with(Fragment fragment) {
        return with(fragment.getActivity());
    }

    private void setDefaults() {
        statusBarColor = Color.TRANSPARENT;
        navigationBarColor = Color.BLACK;
        statusBarAlpha = 0f;
        darkFont = false;
        colorTransformEnable = true;
        fullScreen = false;
        fits = false;
    }

    public ImmersionBar reset() {
        setDefaults();
        return this;
    }

    /** Whether the status-bar colour is blended toward black by the status-bar alpha. */
    public ImmersionBar statusBarColorTransformEnable(boolean enable) {
        colorTransformEnable = enable;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    /** Transparent status and navigation bars, content drawn under both. */
    public ImmersionBar transparentBar() {
        statusBarColor = Color.TRANSPARENT;
        navigationBarColor = Color.TRANSPARENT;
        fullScreen = true;
        return this;
    }

    /** Dark status-bar icons; where the platform cannot draw them, the bar is darkened by alpha. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        statusBarAlpha = isDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? statusAlpha : 0f;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** Content laid out below the status bar, which shows the given colour. */
    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows, int statusBarColorContentView) {
        fits = fitsSystemWindows;
        if (fitsSystemWindows) {
            statusBarColor = ContextCompat.getColor(activity, statusBarColorContentView);
        }
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = statusBarColor;
        if (colorTransformEnable && statusBarAlpha > 0f) {
            color = blend(color, Color.BLACK, statusBarAlpha);
        }
        window.setStatusBarColor(color);
        window.setNavigationBarColor(navigationBarColor);

        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!fits) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);

        ViewGroup content = window.getDecorView().findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fits);
        }
    }

    /** Forgets this activity's settings. */
    public void destroy() {
        BARS.remove(activity);
    }

    private static int blend(int from, int to, float ratio) {
        float keep = 1f - ratio;
        return Color.argb(
                Math.round(Color.alpha(from) * keep + Color.alpha(to) * ratio),
                Math.round(Color.red(from) * keep + Color.red(to) * ratio),
                Math.round(Color.green(from) * keep + Color.green(to) * ratio),
                Math.round(Color.blue(from) * keep + Color.blue(to) * ratio));
    }
}
