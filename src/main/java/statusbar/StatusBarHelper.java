/*
 * Static helpers that act on an activity's window to style the status bar, which callers check
 * with isSupported first. canSetColor sets the icon shade and reports whether it could, and
 * setColor paints a solid bar. setTransparent lets content draw under a clear bar, and fitView
 * then pads a view down by the bar height so its content clears the bar.
 */
package statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import util.DensityUtils;

/**
 * 状态栏: 颜色、透明与内容避让; 5.0 以下不支持
 */
class StatusBarHelper {

    static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 状态栏图标随底色换深浅: 浅色底 (light) 用深色图标; 6.0 以下图标不能换色, 浅色底不可设
     */
    static boolean canSetColor(Activity activity, boolean light) {
        if (light && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(light);
        return true;
    }

    static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status is cleared and system bar backgrounds enabled, since
        // setStatusBarColor has no visible effect without both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 内容画到状态栏下, 状态栏透明
     */
    static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // With decor not fitting system windows, the layout extends under the status bar; fitView
        // is the step that moves a view's content back below it.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        setColor(activity, Color.TRANSPARENT);
    }

    /**
     * 给 view 顶部留出状态栏的高度
     */
    static void fitView(Activity activity, View view) {
        int top = DensityUtils.getStatusBarHeight(activity);
        // The height is added to the existing top padding, so calling this twice on one view pads
        // it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + top, view.getPaddingRight(), view.getPaddingBottom());
    }
}
