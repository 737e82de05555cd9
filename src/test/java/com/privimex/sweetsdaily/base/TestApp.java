package com.privimex.sweetsdaily.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Robolectric runs this in place of App in every test (its Test-prefix rule for the manifest's
 * application). It plays Android's part for the push SDK's service binds: Robolectric connects a
 * bind to a service that it does not run with no component name, which the SDK cannot take, so
 * here the SDK's services refuse binds, as when its push channel is down.
 */
public class TestApp extends App {

    @Override
    public boolean bindService(Intent service, ServiceConnection connection, int flags) {
        ComponentName target = service.getComponent();
        if (target != null && !target.getClassName().startsWith(getPackageName())) {
            return false;
        }
        return super.bindService(service, connection, flags);
    }
}
