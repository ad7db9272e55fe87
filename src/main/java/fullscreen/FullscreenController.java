/*
 * Switches an Activity between fullscreen landscape and portrait, then notifies the subclass
 * through onFullscreenChanged. The flag is stored first, so isFullscreen already holds the new
 * value inside the callback.
 */
package fullscreen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

/**
 * 视频全屏切换: 全屏时横屏并隐藏状态栏, 退出时回到竖屏; 子类在 onFullscreenChanged 里换布局
 */
public abstract class FullscreenController {

    private final Activity activity;
    private boolean fullscreen;

    public FullscreenController(Activity activity) {
        this.activity = activity;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * There is no check against the current state: setting the same value again reapplies the
     * orientation and window flag and calls onFullscreenChanged again.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (fullscreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        onFullscreenChanged(fullscreen);
    }

    public abstract void onFullscreenChanged(boolean fullscreen);
}
