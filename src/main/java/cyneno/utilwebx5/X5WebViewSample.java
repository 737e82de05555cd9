package cyneno.utilwebx5;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.CookieManager;

/**
 * The X5 web view the screens lay out: keeps its chrome client and takes the app's clients.
 */
public class X5WebViewSample extends X5WebView {

    private X5WebChromeClient mX5WebChromeClient;

    public X5WebViewSample(Context context, AttributeSet attrs) {
        super(context, attrs);
        setX5ChromeClient(new X5WebChromeClient(context instanceof Activity ? (Activity) context : null));
    }

    public void setX5ChromeClient(X5WebChromeClient client) {
        mX5WebChromeClient = client;
        setWebChromeClient(client);
    }

    public X5WebChromeClient getX5WebChromeClient() {
        return mX5WebChromeClient;
    }

    public void setX5ViewClient(X5WebViewClient client) {
        setWebViewClient(client);
    }

    /**
     * Sets the cookie for url before the page loads.
     */
    public void syncCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }
}
