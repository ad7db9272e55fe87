/*
 * Callbacks a playback view receives for buffering, play, stop, retry, replay, speed and mute
 * changes.
 */
package app.playback2;

import mvp.BaseView;

public interface PlayerEventListener extends BaseView {

    void onBufferStart();

    void onBufferEnd();

    void onStopped();

    void onPlay();

    void onRetry();

    void onSpeedChange(int speed);

    void onReplay();

    void onMute();

    void onUnmute();
}
