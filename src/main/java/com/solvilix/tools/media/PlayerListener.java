package com.solvilix.tools.media;

/**
 * VideoPlayer 的播放状态: 开始播放, 暂停, 播完, 出错
 */
public interface PlayerListener {

    void onPlay(MediaSource source);

    void onPause(MediaSource source);

    void onComplete(MediaSource source);

    void onError(Throwable throwable);
}
