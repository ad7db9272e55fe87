/*
 * Wraps a PlayerListener: each callback writes a debug line under a fixed tag and then forwards
 * the same arguments to the wrapped listener. MediaPlayer installs it only when
 * MediaCompat.isCacheCleaned() returns true.
 */
package com.solvilix.tools.media;

import logging.Logger;

import app.media2.MediaSource;
import app.media2.PlayerListener;

/**
 * 记录每个回调后再转发给原监听器
 */
class PlayerCallbackProxy implements PlayerListener {

    /**
     * Must be non-null: the constructor does not check it, and every callback dereferences it, so
     * null fails on the first callback.
     */
    private final PlayerListener delegate;

    public PlayerCallbackProxy(PlayerListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPrepared(MediaSource itemId) {
        Logger.debug("PlayerCallbackProxy", "onPause: " + itemId);
        delegate.onPrepared(itemId);
    }

    @Override
    public void onCompleted(MediaSource itemId) {
        Logger.debug("PlayerCallbackProxy", "onPlay: " + itemId);
        delegate.onCompleted(itemId);
    }

    @Override
    public void onStopped(MediaSource itemId) {
        Logger.debug("PlayerCallbackProxy", "onPlayCompleted: " + itemId);
        delegate.onStopped(itemId);
    }

    @Override
    public void onError(Throwable e) {
        Logger.debug("PlayerCallbackProxy", "onPlayError: " + e);
        // The log line is written before forwarding, so it appears even if the wrapped listener
        // throws.
        delegate.onError(e);
    }

    @Override
    public void onBuffering(boolean buffering) {
        Logger.debug("PlayerCallbackProxy", "onBuffering: " + buffering);
        delegate.onBuffering(buffering);
    }

    @Override
    public void onSeek(long position, long duration) {
        Logger.debug("PlayerCallbackProxy", "onSeek: " + position + ", " + duration);
        delegate.onSeek(position, duration);
    }

}
