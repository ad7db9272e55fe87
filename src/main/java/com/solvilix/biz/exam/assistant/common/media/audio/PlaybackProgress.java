package com.solvilix.biz.exam.assistant.common.media.audio;

/**
 * Follows the playing of a list of sources: each source's start and end, then the end of the list
 * or the error that stopped it.
 */
public interface PlaybackProgress {

    enum PlaybackState {
        PLAYING, PAUSED, STOPPED
    }

    /**
     * Where the playing source is, in milliseconds.
     */
    class Snapshot {
        public final int position;
        public final int duration;

        public Snapshot(int position, int duration) {
            this.position = position;
            this.duration = duration;
        }
    }

    void onStateChanged(PlaybackState state);

    void onSourceStart(AudioFileSource source);

    void onSourceEnd(AudioFileSource source);

    void onFinished();

    void onError(Throwable error);
}
