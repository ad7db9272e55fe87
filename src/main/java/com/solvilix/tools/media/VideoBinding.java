/*
 * Connects one MediaPlayer to the video screen. The player callback turns prepare, complete, stop,
 * buffering and error into calls on the controls, the curtain and the page listener. A main-thread
 * ticker polls the position every 500 ms for progress and subtitles. The views can be set at any
 * time, because every use checks them for null.
 */
package com.solvilix.tools.media;

import android.os.Handler;
import android.os.Looper;

import com.solvilix.listen.learning.grammy.utils.SubtitleParser;
import com.solvilix.tools.media.widget.controller.ControlsView;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;
import com.solvilix.tools.media.widget.subtitle.SubtitleList;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import app.media2.MediaSource;
import app.media2.NoOpPlayerListener;

/**
 * 视频页用的播放器连线: 播放状态交给控制栏与幕布, 每半秒把进度交给控制栏、字幕与页面的回调
 */
class VideoBinding {

    private final MediaPlayer player;
    /**
     * Bound to the main looper, so the ticker touches views on the UI thread whichever thread play
     * is called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ControlsView controls;
    private CurtainView curtain;
    private SubtitleView subtitleView;
    private SubtitleList subtitles;
    private MediaItem item;
    private MediaPlayerListener listener;
    /**
     * volatile, so a write made in the player callback is seen by isFailed on any thread.
     */
    private volatile boolean failed;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Nothing is pushed while not playing, but the ticker keeps reposting itself until
            // release removes it.
            if (player.isPlaying()) {
                long position = player.getPosition();
                long duration = player.getDuration();
                if (controls != null) {
                    controls.updateProgress(position, duration);
                }
                if (listener != null) {
                    listener.onProgress(position, duration);
                }
                // A position with no cue leaves the last shown subtitle on screen rather than
                // clearing it.
                SubtitleCue cue = subtitles == null ? null : subtitles.findCue(position);
                if (subtitleView != null && cue != null) {
                    subtitleView.setSubtitle(cue);
                }
            }
            handler.postDelayed(this, 500);
        }
    };

    VideoBinding(MediaPlayer player) {
        this.player = player;
        player.setPlayerCallback(new NoOpPlayerListener() {
            @Override
            public void onPrepared(MediaSource source) {
                if (curtain != null) {
                    curtain.onBuffering(false);
                }
                if (controls != null) {
                    controls.onPlaying();
                }
                if (listener != null) {
                    // Both are sent on prepare, so listeners hear a start only once a source is
                    // ready.
                    listener.onPrepared(item);
                    listener.onStart(item);
                }
            }

            @Override
            public void onCompleted(MediaSource source) {
                if (controls != null) {
                    controls.onStopped();
                }
                if (listener != null) {
                    listener.onComplete(item);
                }
            }

            @Override
            public void onStopped(MediaSource source) {
                if (controls != null) {
                    controls.onPaused();
                }
                if (listener != null) {
                    listener.onStop(item);
                }
            }

            @Override
            public void onError(Throwable error) {
                failed = true;
                if (curtain != null) {
                    curtain.onError();
                }
            }

            @Override
            public void onBuffering(boolean isLoading) {
                if (curtain != null) {
                    curtain.onBuffering(isLoading);
                }
            }
        });
    }

    boolean isFailed() {
        return failed;
    }

    void setControls(ControlsView controls) {
        this.controls = controls;
    }

    void setCurtain(CurtainView curtain) {
        this.curtain = curtain;
    }

    void setSubtitleView(SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
    }

    void play(MediaItem item, MediaPlayerListener listener) {
        this.item = item;
        this.listener = listener;
        // Cleared for each item, so isFailed reflects only the current video.
        failed = false;
        // The subtitle text is parsed from UTF-8 once per play; a null subtitle means no cues are
        // shown.
        subtitles = item.getSubtitle() == null ? null : new SubtitleList(SubtitleParser.parse(
                new ByteArrayInputStream(item.getSubtitle().getBytes(StandardCharsets.UTF_8))));
        // Removing the ticker first keeps a single chain when play is called again; otherwise each
        // call would add another 500 ms loop.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
        player.setItem(item.toMediaSource());
    }

    /** 正在播放的视频 */
    MediaItem getItem() {
        return item;
    }

    /**
     * Only the ticker stops here; the player and its callback are left as they are.
     */
    void release() {
        handler.removeCallbacks(ticker);
    }
}
