/*
 * A process-wide singleton holding at most one MediaPlayer for voice messages. play stops and
 * releases any current player, then prepares the new URL asynchronously and starts playback once
 * it is prepared. A failure while setting up releases the new player.
 */
package com.solvilix.biz.live.core;

import android.media.MediaPlayer;

/**
 * 聊天室里语音消息的播放: 同时只放一条
 */
public class LiveSdk {

    private static final LiveSdk INSTANCE = new LiveSdk();

    private MediaPlayer player;

    public static LiveSdk getInstance() {
        return INSTANCE;
    }

    public void play(String url) {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            // Drops the half-built player, so the next play or stop finds nothing to release.
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
