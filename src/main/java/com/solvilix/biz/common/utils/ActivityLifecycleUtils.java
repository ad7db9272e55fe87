package com.solvilix.biz.common.utils;

import android.app.Activity;

/**
 * 页面随生命周期收发 EventBus 事件: 创建时注册 (页面的 onEvent* 方法开始收事件), 销毁时注销
 */
public class ActivityLifecycleUtils {

    public static void onActivityCreated(Activity activity) {
        EventBusUtils.register(activity);
    }

    public static void onActivityDestroyed(Activity activity) {
        EventBusUtils.unregister(activity);
    }
}
