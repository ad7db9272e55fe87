/*
 * Wraps one MediaPlayer built with auto-play on, wires a video view and a curtain view into it,
 * and relays its events. Two callbacks are registered. The PlaybackCallback keeps the paused flag
 * and the ControllerView in step and reports play and pause. The NoOpPlayerListener reports
 * completion and errors. Every report carries the source stored by the last play() call, and the
 * controller and listener may each be null until their setters run.
 */
package com.solvilix.tools.media;

import android.content.Context;

import com.solvilix.tools.media.widget.controller.ControllerView;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.video.VideoView;

import app.media2.NoOpPlayerListener;
import es.PlaybackCallback;

/**
 * 播放本地视频文件: 接到视频画面, 控制栏和幕布上, 播放状态报给 PlayerListener (在 MediaPlayer 上)
 */
public class VideoPlayer {

    private final MediaPlayer mediaPlayer;
    private ControllerView controllerView;
    private MediaSource current;
    private PlayerListener listener;
    /**
     * Tracks the last play or pause event reported by the player, not calls to pause(); play()
     * clears it.
     */
    private boolean paused;

    public VideoPlayer(Context context) {
        mediaPlayer = new MediaPlayer.MediaPlayerBuilder(context).setAutoPlay(true).build();
        // The controller is optional: each event null-checks it, so setControllerView may come
        // before or after play().
        mediaPlayer.setMediaSource(new PlaybackCallback() {
            @Override
            public void onPlaying() {
                paused = false;
                if (controllerView != null) controllerView.onPlaying();
                if (listener != null) listener.onPlay(current);
            }

            @Override
            public void onPaused() {
                paused = true;
                if (controllerView != null) controllerView.onPaused();
                if (listener != null) listener.onPause(current);
            }

            @Override
            public void onCompleted() {
                // Completion is split: this callback only resets the controller, and the listener
                // hears of completion through the player callback below.
                if (controllerView != null) controllerView.onStopped();
            }

            @Override
            public void onProgress(long position, long duration) {
                if (controllerView != null) controllerView.updateProgress(position, duration);
            }
        });
        mediaPlayer.setPlayerCallback(new NoOpPlayerListener() {
            @Override
            public void onCompleted(app.media2.MediaSource source) {
                if (listener != null) listener.onComplete(current);
            }

            @Override
            public void onError(Throwable error) {
                if (listener != null) listener.onError(error);
            }
        });
    }

    public void setVideoView(VideoView videoView) {
        mediaPlayer.setVideoView(videoView);
    }

    public void setControllerView(ControllerView controllerView) {
        this.controllerView = controllerView;
    }

    public void setCurtainView(CurtainView curtainView) {
        mediaPlayer.setSubtitle(curtainView);
    }

    public void play(MediaSource source, PlayerListener listener) {
        // Source and listener are stored before the item is set, so events raised for the new item
        // already report this source.
        this.current = source;
        this.listener = listener;
        paused = false;
        // Only the file of the given source is passed on, inside the player's own MediaSource
        // type.
        mediaPlayer.setItem(new app.media2.MediaSource.MediaSourceBuilder().setFile(source.getFile()).build());
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void resume() {
        mediaPlayer.resume();
    }

    public void seekTo(long position) {
        mediaPlayer.seek(position);
    }

    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    public void release() {
        mediaPlayer.release();
    }
}
