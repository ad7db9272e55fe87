package com.solvilix.tools.media.widget.controller;

/**
 * What a playback control panel is told by the player: the position and the play state.
 */
public interface ControlsView {

    void updateProgress(long position, long duration);

    void onPlaying();

    void onPaused();

    void onStopped();
}
