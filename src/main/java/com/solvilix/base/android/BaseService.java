/*
 * Base class for the app's services. It logs creation and destruction under the concrete class
 * name, reports each start command to the analytics push-tracking helper, and returns no binder to
 * clients that bind.
 */
package com.solvilix.base.android;

import logging.Logger;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public abstract class  BaseService extends Service {
    protected final String tag = this.getClass().getName();

    protected void logLifecycle(String msg) {
        Logger.d(tag, msg);
    }

    protected void log(String msg) {
        Logger.d(tag, msg);
    }

    @Override
    public void onCreate() {
        logLifecycle("onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        logLifecycle("onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The return value is the default from Service, so a subclass that needs a different
        // restart mode has to override this method.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
