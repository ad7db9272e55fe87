/*
 * Answers whether an activity class sits at the top or the base of any of this app's tasks, as
 * read from ActivityManager's app-task list. If the context, the service or the task list is
 * missing, the answer is false rather than an exception.
 */
package activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.solvilix.base.android.AppContextHolder;

import java.util.List;

/**
 * Activity 相关工具
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * 本应用的任务栈里是否有该 Activity (栈顶或栈底)
     */
    public static boolean isRunning(Class<? extends Activity> clazz) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (tasks == null) {
            return false;
        }
        // Matching is by exact class name, so a subclass of clazz does not match.
        String name = clazz.getName();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            // A task whose info is unavailable is skipped, and the search goes on with the next
            // task.
            if (info == null) {
                continue;
            }
            if (isSameClass(info.topActivity, name) || isSameClass(info.baseActivity, name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSameClass(ComponentName component, String name) {
        return component != null && name.equals(component.getClassName());
    }
}
