/*
 * Application for running the group module on its own: it installs MultiDex when the base context
 * is attached, then in onCreate registers itself with AppContextHolder before running
 * AppInitializer.
 */
package com.solvilix.biz.group.common;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.app.AppInitializer;
import com.tencent.bugly.beta.tinker.TinkerManager;

public class GroupApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AppContextHolder.init(this);

        // AppInitializer gets the application from TinkerManager, not this instance.
        AppInitializer.init(TinkerManager.getApplication());

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes from secondary dex files load during
        // startup.
        MultiDex.install(base);
    }
}
