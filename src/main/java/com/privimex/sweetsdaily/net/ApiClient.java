/*
 * Builds the app's shared HTTP stack: a lazily created singleton holds one OkHttp builder with a
 * 10 MiB disk cache, 30-second timeouts, no proxy and three interceptors, and turns it into
 * Retrofit services that parse JSON with Gson and return RxJava2 Observables. Each request passes
 * through HeaderInterceptor, a logger and a cache rewriter, in that order. The base URL is a
 * static value that is read each time a service is created.
 */
package com.privimex.sweetsdaily.net;

import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.util.NetworkUtils;
import com.privimex.sweetsdaily.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static ApiClient instance;

    /**
     * 接口地址，默认为线上服务器；测试时指向本地服务
     */
    private static String baseUrl = "http://203.0.113.10:8000/api/v1/";

    /**
     * Shared builder. Every createService call builds a fresh OkHttpClient from it, and all of
     * those clients point at the same Cache object.
     */
    private OkHttpClient.Builder clientBuilder;

    private ApiClient() {
        initClient();
    }

    /**
     * Double-checked locking. The check outside the lock skips locking once the instance exists.
     * The second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Only services created afterwards see the new value, because createService hands the value to
     * each new Retrofit instance. HeaderInterceptor also reads it on every request tagged with
     * url_name user. Retrofit rejects a base URL whose path does not end in a slash.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public <T> T createService(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * 初始化请求客户端
     */
    private void initClient() {
        // Responses are cached in a responses folder under the app cache path, capped at 10 * 1024
        // * 1024 = 10,485,760 bytes.
        File httpCacheDirectory = new File(PathUtils.getCachePath(App.getAppContext()), "responses");
        Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.proxy(Proxy.NO_PROXY);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
        // Application interceptors run in the order they are added. Headers are set first, the
        // logger sees the rewritten request, and cacheInterceptor runs last, nearest the cache and
        // the network.
        clientBuilder.addInterceptor(new HeaderInterceptor());
        clientBuilder.addInterceptor(createLoggingInterceptor());
        clientBuilder.retryOnConnectionFailure(true);
        clientBuilder.cache(cache);
        clientBuilder.addInterceptor(cacheInterceptor);
    }

    /**
     * 创建日志拦截器，日志输出为空
     */
    HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        };
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);

        //设置 Debug Log 模式
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    private final static Interceptor cacheInterceptor = new Interceptor() {      //拦截器的作用主要是构造request传递给okhttp来执行网络请求
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();    //获取当前请求
            // When offline, FORCE_CACHE makes OkHttp answer only from the cache. If no entry is
            // cached, it returns a 504 response instead of using the network.
            if (!NetworkUtils.isNetworkConnected()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);   //执行请求
            if (NetworkUtils.isNetworkConnected()) {
                String cacheControl = request.cacheControl().toString();
                return response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                int maxStale = 60 * 60 * 24 * 7; // tolerate one week stale
                return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };
}
