/*
 * Wraps the default greenrobot EventBus so callers register, unregister and post in one place.
 * Register skips a subscriber that is already registered, and it drops the exception EventBus
 * raises when the object has no event methods.
 */
package com.solvilix.biz.common.utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * 页面间的事件: 注册的对象以 public void onEventMainThread(事件) 在主线程收到投递的事件
 */
public class EventBusUtils {

    /**
     * 没有 onEvent 方法的对象无事件可收, 注册时不抛出
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (EventBusException e) {
                // 无事件方法
            }
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
