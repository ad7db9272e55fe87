package es;

/**
 * 播放控制视图接收的播放状态
 */
public interface PlaybackCallback {

    void onPlaying();

    void onPaused();

    /**
     * 播放结束或停止
     */
    void onCompleted();

    /**
     * @param position 播放进度
     * @param duration 播放总时长
     */
    void onProgress(long position, long duration);
}
