/*
 * Tells JavaScript, through a one-shot callback, whether teenager mode is on. The flag is read
 * with the application context rather than an activity.
 */
package com.solvilix.base.react;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactMethod;
import com.solvilix.biz.teenager.TeenagerModeUtils;
import com.solvilix.lib.rn.core.BaseModule;
import com.solvilix.lib.rn.core.ModuleContext;

public class TeenagerModule extends BaseModule {
    public TeenagerModule(ModuleContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void isTeenagerMode(Callback callback) {
        Context context = getReactApplicationContext();
        Boolean isOpen = TeenagerModeUtils.isTeenagerMode(context);
        callback.invoke(isOpen);
    }

    @Override
    public String getName() {
        return "TeenagerModule";
    }
}
