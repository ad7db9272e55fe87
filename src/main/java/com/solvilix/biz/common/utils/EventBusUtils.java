package com.solvilix.biz.common.utils;

import de.greenrobot.event.EventBus;

/**
 * 页面间的事件: 注册的对象以 public void onEventMainThread(事件) 在主线程收到投递的事件
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
