package com.solvilix.biz.common.utils;

import android.app.Activity;

import de.greenrobot.event.EventBus;

/**
 * 页面随生命周期收发 EventBus 事件: 创建时注册 (页面的 onEvent* 方法开始收事件), 销毁时注销
 */
public class ActivityLifecycleUtils {

    public static void onActivityCreated(Activity activity) {
        if (!EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().register(activity);
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        if (EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
        }
    }
}
