/*
 * Handles the result of a storage-permission request. For its own request code it shows a long
 * toast when a permission was refused or no results came back, and it reports the code as handled.
 */
package app.screenshot;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * 截图权限请求相关
 */
@Deprecated
public class ScreenshotPermissions {
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            // 外置存储权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static long lastToastTime = 0;

    private static boolean toastShown = false;



    public static boolean handlePermissionResult(Activity activity, int requestCode,
                                                 @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        // Returns true for the storage request code whether or not access was granted. Any other
        // code returns false so the caller can handle it.
        switch (requestCode) {
            // 存储权限的请求码
            case 20877: {
                if (grantResults.length > 0) {
                    // Stops at the first refusal: for example, results {granted, denied} give one
                    // toast and then true. Only one toast is shown however many permissions were
                    // refused.
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            showToast(activity, "没有存储权限，无法进行截图反馈");
                            return true;
                        }
                    }
                } else {
                    showToast(activity, "没有存储权限，无法进行截图反馈");
                }
                return true;
            }
            default:
                return false;
        }
    }

    private static void showToast(Activity activity, final String msg) {
        // The toast is built from the application context, and runOnUiThread posts it to the UI
        // thread whatever thread calls this.
        final Context appContext = activity.getApplicationContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
