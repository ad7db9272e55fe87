package com.solvilix.tools.media.widget.video;

/**
 * 播放视频的视图: 给出绘制画面的 {@link VideoRenderer}
 */
public interface IVideoView {

    VideoRenderer getRenderer();
}
