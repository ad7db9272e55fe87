/*
 * Restarts the launcher activity in a new task, returns to the home screen, or finishes every
 * activity of the task.
 */
package restart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvilix.listen.home.thiz.activity.HomeActivity;

/**
 * Starts the app again from its launcher screen, in a fresh task.
 */
public class AppRestarter {

    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent for the package, nothing happens.
        if (intent == null) {
            return;
        }
        // CLEAR_TASK, which only works together with NEW_TASK, removes the old task's activities;
        // NEW_TASK also allows starting from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 回到首页: 首页之上的页面都关掉
     */
    public static void backToHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TOP finishes everything above an existing home activity, and SINGLE_TOP hands the
        // intent to that instance instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 退出应用: 关掉这个任务里的所有页面
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }
}
