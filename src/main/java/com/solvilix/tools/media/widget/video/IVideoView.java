package com.solvilix.tools.media.widget.video;

/**
 * 播放视频的视图: 给出绘制画面的 {@link VideoRenderer}
 */
public interface IVideoView {

    VideoRenderer getRenderer();

    /**
     * 播放器得到视频尺寸后交给视图, 视图按它排版画面
     */
    void setVideoSize(int width, int height, float pixelWidthHeightRatio);
}
