package cyneno.utilwebx5;

import android.app.Activity;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * The chrome client of the app's web views, bound to the screen that shows them.
 */
public class X5WebChromeClient extends WebChromeClient {

    private final Activity activity;
    private Callback callback;

    public X5WebChromeClient(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * What the screen wants to hear from the page.
     */
    public interface Callback {
    }
}
