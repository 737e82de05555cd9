package com.privimex.sweetsdaily;

import android.support.v4.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.privimex.sweetsdaily.apiserver.ApiServer;
import com.privimex.sweetsdaily.net.ApiClient;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.rules.ExternalResource;

/**
 * Starts the API server stand-in (stubs/api-server) on a free loopback port for each test and
 * points the app at it through ApiClient.setBaseUrl; it also clears
 * the app's static state that outlives a test (ButterKnife's clicks, FileProvider's roots).
 */
public class ApiServerRule extends ExternalResource {

    private ApiServer server;

    @Override
    protected void before() throws Throwable {
        // ButterKnife takes one click per main-looper turn and turns clicks on again in a posted
        // runnable; a test that ends before that turn would leave them off for the next test.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        // FileProvider keeps each authority's roots, which hold the previous test's folders.
        Field fileRoots = FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((Map<?, ?>) fileRoots.get(null)).clear();
        server = new ApiServer(0).start();
        ApiClient.setBaseUrl(server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    public ApiServer server() {
        return server;
    }
}
