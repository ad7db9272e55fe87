package com.solvilix.biz.exam.assistant.common.media.audio;

/**
 * Follows the playing of one source: its position as it plays, and its end.
 */
public interface AudioPlaybackListener {

    void onComplete();

    void onProgress(PlaybackProgress.Snapshot progress);
}
