package com.solvilix.listen.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;

/**
 * The Application that the manifest names. The app's start-up logic lives in its Tinker delegate,
 * RealListenApplication; this creates it and hands it each lifecycle call.
 */
public class ListenApplication extends Application {

    private RealListenApplication delegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Tinker flags 0: no patch is loaded.
        delegate = new RealListenApplication(this, 0, false,
                SystemClock.elapsedRealtime(), System.currentTimeMillis(), new Intent());
        delegate.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        delegate.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        delegate.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        delegate.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(newConfig);
    }
}
