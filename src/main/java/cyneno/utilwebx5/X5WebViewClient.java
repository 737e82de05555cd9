package cyneno.utilwebx5;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * The web view client the screens extend; links open inside the web view.
 */
public class X5WebViewClient extends WebViewClient {
}
