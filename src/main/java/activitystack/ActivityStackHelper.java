/*
 * Checks whether a given activity class is the top activity of the app's first task by comparing
 * class names.
 */
package activitystack;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.solvilix.base.android.AppContextHolder;

import java.util.List;

/**
 * 查询应用任务栈; 经 ActivityManager 读取, 所以在 ":extensive" 等其它进程里也能看到界面进程的栈顶
 */
public class ActivityStackHelper {

    public static boolean isActivityOnTop(Class<? extends Activity> activityClass) {
        Context context = AppContextHolder.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        // Only the first entry of getAppTasks is inspected, so a matching activity on top of any
        // later task gives false.
        ComponentName top = tasks.get(0).getTaskInfo().topActivity;
        return top != null && activityClass.getName().equals(top.getClassName());
    }
}
