package com.privimex.sweetsdaily;

import com.privimex.sweetsdaily.apiserver.ApiServer;
import com.privimex.sweetsdaily.net.ApiClient;

import org.junit.rules.ExternalResource;

/**
 * Starts the API server stand-in (stubs/api-server) on a free loopback port for each test and
 * points the app at it through ApiClient.setBaseUrl.
 */
public class ApiServerRule extends ExternalResource {

    private ApiServer server;

    @Override
    protected void before() throws Throwable {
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
