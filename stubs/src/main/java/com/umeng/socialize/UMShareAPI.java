// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry), a plain
// stand-in of the share service: the entry point the screens forward activity results to.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** A share reports its outcome as soon as it is made, so no result is waited for here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops the shared instance; the next get() makes a new one. */
    public void release() {
        synchronized (UMShareAPI.class) {
            instance = null;
        }
    }
}
