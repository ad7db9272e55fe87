/* Stand-in for the Tencent Tinker hot-fix SDK's DefaultApplicationLike: the members this app calls;
   it only keeps the real Application, as no patch is ever loaded and there is nothing to pass on. */
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The delegate an Application creates and forwards its lifecycle to: attachBaseContext to
 * onBaseContextAttached, then onCreate, onTerminate, onLowMemory, onTrimMemory and
 * onConfigurationChanged. The Tinker flags and start times are taken and not used.
 */
public class DefaultApplicationLike {
    private final Application application;

    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime,
                                  Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }

    public void onTerminate() {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
