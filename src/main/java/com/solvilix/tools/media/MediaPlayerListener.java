/*
 * Every method has an empty default, so a listener overrides only what it needs; VideoBinding
 * sends onPrepared and onStart together.
 */
package com.solvilix.tools.media;

/**
 * MediaPlayer.play 的回调: 准备好、进度 (毫秒)、开始、停下、播完
 */
public interface MediaPlayerListener {

    default void onPrepared(MediaItem mediaItem) {
    }

    default void onProgress(long position, long duration) {
    }

    default void onStart(MediaItem mediaItem) {
    }

    default void onStop(MediaItem mediaItem) {
    }

    default void onComplete(MediaItem mediaItem) {
    }
}
