package com.solvilix.tools.media.widget.video;

import android.view.Surface;

import androidx.annotation.Nullable;

/**
 * 视频画面的绘制面: 播放器取它的 Surface, 并在 Surface 建立与销毁时得到通知
 */
public interface VideoRenderer {

    /**
     * @return 当前可用的 Surface, 尚未建立时为 null
     */
    @Nullable
    Surface getSurface();

    void setSurfaceCallback(@Nullable SurfaceCallback callback);

    interface SurfaceCallback {
        void onSurfaceCreated(Surface surface);

        void onSurfaceDestroyed();
    }
}
