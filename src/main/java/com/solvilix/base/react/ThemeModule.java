/*
 * Reports the night-mode flag to JavaScript by invoking the given callback once with the boolean
 * from NightModeUtils.
 */
package com.solvilix.base.react;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactMethod;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.lib.rn.core.BaseModule;
import com.solvilix.lib.rn.core.ModuleContext;

public class ThemeModule extends BaseModule {
    public ThemeModule(ModuleContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void isNightMode(Callback callback) {
        callback.invoke(NightModeUtils.isNightMode());
    }

    @Override
    public String getName() {
        return "ThemeModule";
    }
}
