/*
 * Rewrites each outgoing request before it reaches the network. It adds a jwt cookie built from
 * the stored user token, plus app version and device id headers. When a request carries a url_name
 * header, the header is stripped, and the value user redirects the call to the scheme, host and
 * port of ApiClient's base URL. On requests without the header, low-level connection errors are
 * turned into NetworkException with type 2 and a Chinese message.
 */
package com.privimex.sweetsdaily.net;

import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.util.PermissionUtils;
import com.privimex.sweetsdaily.util.ScreenUtils;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.StringUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The value stored under USER_TOKEN_KEY, which defaults to empty, is prefixed with jwt= to
        // form the cookie value.
        String token = "jwt=" + SpUtils.getValue(App.getAppContext(), "USER_TOKEN_KEY", "");
        Request.Builder builder = request.newBuilder();

        if (StringUtil.isNotEmpty(token, true)) {
            builder.header("Cookie", token);
            // header() replaces any existing value. A version name such as V2.1 is sent as 2.1,
            // and every V in the string is removed, not only a leading one.
            String version = ScreenUtils.getAppVersionName(App.getAppContext()).replace("V", "");
            builder.header("App-Version", version);
            String deviceId = PermissionUtils.getDeviceId(App.getAppContext());
            builder.header("Device-Id", deviceId);
        }

        HttpUrl httpUrl = request.url();
        List<String> headerValues = request.headers("url_name");
        if (null != headerValues && headerValues.size() > 0) {
            //移除header中url name,防止重复发生改变
            builder.removeHeader("url_name");
            // Only the first url_name value counts. Any value other than user leaves httpUrl as
            // the original URL, so the rebuild below changes nothing but still drops the header.
            String urlName = headerValues.get(0);
            if ("user".equals(urlName)) {
                httpUrl = HttpUrl.parse(ApiClient.getBaseUrl());
            }
            // Only scheme, host and port are swapped, while path and query are kept. For a tagged
            // login call, user/login stays as the path and the host and port come from
            // getBaseUrl().
            HttpUrl oldHttpUrl = request.url();
            HttpUrl newFullUrl = oldHttpUrl.newBuilder()
                    .scheme(httpUrl.scheme())
                    .host(httpUrl.host())
                    .port(httpUrl.port())
                    .build();

            return chain.proceed(builder.url(newFullUrl).build());
        } else { //没有设置，接使用原来的
            // Only this branch translates failures. ConnectException is caught before its
            // superclass SocketException, so refused connections get their own message. Other
            // IOExceptions, and any failure on the tagged branch above, propagate unchanged.
            try {
                return chain.proceed(builder.build());
            } catch (ConnectException e) {
                throw new NetworkException(2, "连接服务器失败!");
            } catch (ConnectTimeoutException e) {
                throw new NetworkException(2, "请求服务器超时了!");
            } catch (SocketTimeoutException | SocketException e) {
                throw new NetworkException(2, "服务器响应超时了!");
            } catch (UnknownHostException e) {
                throw new NetworkException(2, "无法连接到服务器!");
            }

        }
    }

}
