/*
 * Calls real ApiService methods through ApiClient against the API server rule and reads back the
 * requests it records. One test stores a token and a device id, then checks the headers on the
 * startup-ad request. The other builds a service whose base URL points at a closed local port and
 * then restores the live base URL: the login call still reaches the server, while the startup-ad
 * call fails with a mapped message.
 */
package com.privimex.sweetsdaily.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.provider.Settings;

import com.privimex.sweetsdaily.ApiServerRule;
import com.privimex.sweetsdaily.apiserver.ApiServer;
import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.entity.award.AdvertisingBean;
import com.privimex.sweetsdaily.entity.award.TokenInfoBean;
import com.privimex.sweetsdaily.net.api.ApiService;
import com.privimex.sweetsdaily.util.SpUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /** Every request carries the stored token as the jwt cookie, the app's version and the device id. */
    @Test
    public void sendsTokenVersionAndDeviceId() {
        // The token goes into shared preferences and ANDROID_ID into the secure settings, which
        // are where the Cookie and Device-Id headers are read from.
        Context context = App.getAppContext();
        SpUtils.putValue(context, "USER_TOKEN_KEY", "seed-token-u1");
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");

        // blockingFirst waits for the first reply, so the request has reached the server by the
        // time lastRequest() is read.
        AdvertisingBean ad = ApiClient.getInstance().createService(ApiService.class).getStartupAd().blockingFirst();

        assertEquals(0, ad.getCode());
        ApiServer.Request request = api.server().lastRequest();
        assertEquals("jwt=seed-token-u1", request.header("Cookie"));
        assertEquals("1.0.0", request.header("App-Version"));
        assertEquals("device-42", request.header("Device-Id"));
    }

    /**
     * A request marked url_name:user goes to the host and port of the base URL, even from a service
     * built for another host; an unmarked one stays there and its failure is mapped to a message.
     */
    @Test
    public void userRequestsGoToTheBaseUrl() throws IOException {
        String live = ApiClient.getBaseUrl();
        // The service below is created while the base URL points at the closed port; restoring the
        // live URL right after makes the live server the target for rerouted user requests.
        ApiClient.setBaseUrl("http://127.0.0.1:" + closedPort() + "/api/v1/");
        ApiService service = ApiClient.getInstance().createService(ApiService.class);
        ApiClient.setBaseUrl(live);

        // An empty JSON body logs in as a guest, and the reply still has code 0 and a jwt.
        TokenInfoBean guest = service.login(RequestBody.create(MediaType.parse("application/json"), ""))
                .blockingFirst();

        assertEquals(0, guest.getCode());
        assertFalse(guest.getJwt().isEmpty());
        ApiServer.Request request = api.server().lastRequest();
        assertEquals("/api/v1/user/login", request.path);
        // The url_name marker is used only for routing and is taken off before the request is
        // sent.
        assertNull(request.header("url_name"));

        try {
            service.getStartupAd().blockingFirst();
            fail("an unmarked request left the service's host");
        } catch (RuntimeException e) {
            // blockingFirst wraps the failure in a RuntimeException, and its cause carries the
            // mapped message for a connection that failed.
            assertEquals("连接服务器失败!", e.getCause().getMessage());
        }
    }

    /**
     * Binding to port 0 on loopback gets a free port; the try-with-resources closes the socket on
     * return, so no server is listening there afterwards.
     */
    private static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }
}
