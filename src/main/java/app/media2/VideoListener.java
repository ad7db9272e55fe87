package app.media2;

/**
 * Video rendering callbacks.
 */
public interface VideoListener {

    /**
     * 首帧显示
     */
    void onFirstFrameRendered();

    /**
     * 视频尺寸获取
     */
    void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
}
