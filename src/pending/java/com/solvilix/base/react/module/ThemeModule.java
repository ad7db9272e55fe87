/*
 * Exposes the app's night-mode flag to JavaScript: isNightMode reads it from ThemeUtils and passes
 * it to the callback.
 */
package com.solvilix.base.react.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.solvilix.biz.common.utils.ThemeUtils;

public class ThemeModule extends ReactContextBaseJavaModule {

    public ThemeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ThemeModule";
    }

    @ReactMethod
    public void isNightMode(Callback callback) {
        // The flag is the callback's single argument, delivered in one invocation.
        callback.invoke(ThemeUtils.isNightMode());
    }

}
