/*
 * Keeps process-wide state in static fields: the application instance, a lazily built WeChat API
 * and a list of live activities fed by lifecycle callbacks. onCreate stores the instance first,
 * then starts tracking activities, sets up push (configuration, message service, registration) and
 * starts the background service. The static accessors read these fields, so they work only after
 * onCreate has run.
 */
package com.privimex.sweetsdaily.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.myumeng.UmengNotificationService;
import com.privimex.sweetsdaily.service.X5NetService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: gives the app context, the WeChat API and the activities now open.
 */
public class App extends Application {

    /**
     * Set at the start of onCreate; getAppContext and getWxApi dereference it and throw
     * NullPointerException if called before that.
     */
    private static App instance;
    private static IWXAPI wxApi;

    /**
     * Open activities in creation order. Lifecycle callbacks arrive on the main thread, and the
     * list has no locking of its own.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Only creation and destruction matter for tracking; the other callbacks are left empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });

        // The push SDK registers only once its app key and message secret are set.
        UMConfigure.init(this, getString(R.string.umeng_appkey), getString(R.string.umeng_channel),
                UMConfigure.DEVICE_TYPE_PHONE, getString(R.string.umeng_message_secret));
        // Push messages reach UmengNotificationService, which shows them.
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setPushIntentServiceClass(UmengNotificationService.class);
        // Registration reports back asynchronously, and both outcomes are only logged; nothing
        // else reacts to success or failure.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.d("App", "push registered: " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.d("App", "push registration failed: " + errCode + " " + errDesc);
            }
        });
        // Fetches the startup ad and prepares the X5 core.
        startService(new Intent(this, X5NetService.class));
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * The WeChat API, registered with the app id on first use.
     */
    public static synchronized IWXAPI getWxApi() {
        // Synchronized so two threads calling at once cannot build and register two instances;
        // later calls return the cached one.
        if (wxApi == null) {
            String appId = instance.getString(R.string.wx_app_id);
            // The third argument asks the SDK to check the app signature.
            wxApi = WXAPIFactory.createWXAPI(instance, appId, true);
            wxApi.registerApp(appId);
        }
        return wxApi;
    }

    /**
     * The open activity of the given class, or null when none is open.
     */
    public static Activity findActivity(Class<?> cls) {
        // Returns the earliest-created open match. Matching uses exact class equality, so an
        // instance of a subclass does not match its parent class.
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }
}
