/*
 * Opens a React Native module inside a BizActivity, with the module name and start-up props
 * carried in the intent. createIntent packs them under two keys, and getModuleName and
 * getInitialArguments read them back from getIntent(). Each activity holds its own
 * ReactInstanceManager, which subclasses get through the getter, and sendEvent pushes named events
 * to JavaScript listeners through the device event emitter.
 */
package com.solvilix.biz.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * 以 React Native 模块为内容的业务页面 (页面里的模块按 BizActivity 打开链接): 模块名与启动参数由 intent 带来
 * (RouteModule.routeRN), 子类可给定自己的模块
 */
public class SolvilixReactActivity extends BizActivity {

    private static final String KEY_MODULE_NAME = "module_name";
    private static final String KEY_PROPS = "props";

    private final ReactInstanceManager reactInstanceManager = new ReactInstanceManager();

    /**
     * The intent always targets this class itself, so a subclass is never started through this
     * method.
     */
    public static Intent createIntent(Context context, String moduleName, Bundle props) {
        Intent intent = new Intent(context, SolvilixReactActivity.class);
        intent.putExtra(KEY_MODULE_NAME, moduleName);
        intent.putExtra(KEY_PROPS, props);
        return intent;
    }

    /**
     * Returns null when the intent has no module_name extra, for example when the activity was
     * started without createIntent.
     */
    public String getModuleName() {
        return getIntent().getStringExtra(KEY_MODULE_NAME);
    }

    protected Bundle getInitialArguments() {
        return getIntent().getBundleExtra(KEY_PROPS);
    }

    protected ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    /**
     * 把事件发给 JS 的监听者; React 还没起来 (没有 context) 时丢掉
     */
    protected void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        if (reactContext == null) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
