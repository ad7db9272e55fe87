/*
 * Static hooks that take a LifecycleCallback and an Activity for five of the callback's seven
 * stages: created, resumed, started, paused and stopped. None of them calls the callback or keeps
 * state, so invoking them in any order has no effect.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Activity 生命周期的 hook 方法，方法体为空
 */
public final class LifecycleHooks {

    /**
     * @param callback 生命周期回调
     * @param activity 对应的 Activity
     */
    public static void dispatchCreated(
            ActivityDelegate.LifecycleCallback callback,
            Activity activity, @Nullable Intent intent, @Nullable Bundle savedInstanceState) {}

    public static void dispatchResumed(ActivityDelegate.LifecycleCallback callback,Activity activity) {}

    public static void dispatchStarted(ActivityDelegate.LifecycleCallback callback,Activity activity) {}

    public static void dispatchPaused(ActivityDelegate.LifecycleCallback callback,Activity activity) {}

    public static void dispatchStopped(ActivityDelegate.LifecycleCallback callback,Activity activity) {}
}
