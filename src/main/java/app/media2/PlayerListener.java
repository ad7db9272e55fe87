package app.media2;

/**
 * Playback lifecycle callbacks for one media source.
 */
public interface PlayerListener {

    /**
     * 准备成功
     */
    void onPrepared(MediaSource source);

    /**
     * 播放结束
     */
    void onCompleted(MediaSource source);

    /**
     * 停止
     */
    void onStopped(MediaSource source);

    /**
     * 播放错误
     */
    void onError(Throwable error);

    /**
     * 加载状态
     */
    void onBuffering(boolean isLoading);

    /**
     * 调起进度
     * @param position 播放进度
     * @param duration 播放总时长
     */
    void onSeek(long position, long duration);
}
