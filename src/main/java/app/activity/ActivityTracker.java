/*
 * Keeps a stack of activities in creation order, plus a map from each one to an optional tag, fed
 * by the lifecycle callbacks. onActivityCreated pushes an activity with a null tag and
 * onActivityDestroyed drops it from both structures, so the stack and the map hold the same
 * activities. setActivityTag only relabels activities already in the map, and
 * finishActivitiesAbove uses the tags to pick which activities to finish.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Activity 追踪器，用于管理全局的 Activity 栈
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityTracker instance;

    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * 将 Activity 映射到 Tag，用于标记 Activity 的从属关系。
     */
    private final Map<Activity, String> activityTags = new HashMap<>();

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    /**
     * 关闭指定 Tag 之上的所有 Activity，如果没有 Tag 为 {@code tag} 的 Activity，则不执行任何操作。
     *
     * @return 是否存在 Tag 为 {@code tag} 的 Activity
     */
    public boolean finishActivitiesAbove(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }

        boolean hasTarget = false;
        // If no tracked activity carries the tag, the method returns false before any activity is
        // finished.
        for (String t : activityTags.values()) {
            if (TextUtils.equals(t, tag)) {
                hasTarget = true;
            }
        }
        if (!hasTarget) {
            return false;
        }

        List<Activity> activities = new ArrayList<>();
        // Scans from the top of the stack down and stops at the first match. With stack A(tag
        // "x"), B, C and tag "x", it collects C then B and leaves A; activities below that match
        // are never collected.
        for (int i = activityStack.size() - 1; i >= 0; --i) {
            Activity activity = activityStack.get(i);
            String t = activityTags.get(activity);
            if (TextUtils.equals(t, tag)) {
                break;
            }
            activities.add(activity);
        }
        for (Activity activity : activities) {
            // Finished activities leave the stack only later, when onActivityDestroyed runs for
            // each of them.
            activity.finish();
        }
        return true;
    }

    /**
     * Activity 设置 Tag，用于标记 Activity 的从属关系，仅对已追踪的 Activity 生效
     */
    public void setActivityTag(Activity activity, String tag) {
        if (activityTags.containsKey(activity)) {
            activityTags.put(activity, tag);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activityStack.push(activity);
        // This null entry is what lets setActivityTag accept the activity.
        activityTags.put(activity, null);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activityStack.remove(activity);
        activityTags.remove(activity);
    }

}
