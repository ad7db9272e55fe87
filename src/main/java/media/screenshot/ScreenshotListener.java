package media.screenshot;

import android.net.Uri;

/**
 * 截屏监听器
 */
public interface ScreenshotListener {

    /**
     * 检测到新的外部图片时回调，uri 已去掉查询参数
     */
    void onScreenshotDetected(Uri uri);

}
