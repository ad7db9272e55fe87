/*
 * Wraps android.media.MediaPlayer. play releases any previous player, prepares the new one
 * synchronously and starts it, then a main-thread task polls progress while audio plays. A null
 * mediaPlayer means stopped, and the paused flag separates paused from playing. Completion, stop
 * and failed starts all release the player.
 */
package com.solvilix.biz.exam.plan.paper.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.solvilix.tools.media.AudioSource;

/**
 * Plays one paper audio at a time on the system player and reports its start, progress, end,
 * stop and failure to one listener. Stopped, paused and playing are told apart so a caller can
 * toggle.
 */
public class AudioPlayer {

    /**
     * 200 ms gives about five progress reports per second.
     */
    private static final int PROGRESS_INTERVAL_MS = 200;

    /**
     * Bound to the main looper, so progress reports reach the listener on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private PlayerListener playerListener;
    private boolean paused;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself only while playing, so the loop ends on its own after a pause or
            // completion.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (playerListener != null) {
                    playerListener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public AudioPlayer(Context context) {
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void play(AudioSource audio) {
        // Releasing first keeps at most one player alive.
        releasePlayer();
        paused = false;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audio.getUri());
            mediaPlayer.setOnCompletionListener(mp -> {
                // Released before onComplete, so during that callback isStopped is already true,
                // and onStop is not sent.
                releasePlayer();
                if (playerListener != null) {
                    playerListener.onComplete();
                }
            });
            // prepare blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // Any exception while setting up or starting releases the player and sends onError
            // instead of onStart.
            releasePlayer();
            if (playerListener != null) {
                playerListener.onError();
            }
            return;
        }
        if (playerListener != null) {
            playerListener.onStart(audio);
        }
        handler.post(progressTask);
    }

    public void pause() {
        // A paused or stopped player is left alone.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            handler.removeCallbacks(progressTask);
            mediaPlayer.pause();
            paused = true;
        }
    }

    public void resume() {
        // Resumes only after a pause. On a stopped player this does nothing and play is needed.
        if (mediaPlayer != null && paused) {
            paused = false;
            mediaPlayer.start();
            handler.post(progressTask);
        }
    }

    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    public void stop() {
        // Stopping an already stopped player sends no onStop.
        if (mediaPlayer != null) {
            releasePlayer();
            if (playerListener != null) {
                playerListener.onStop();
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return mediaPlayer != null && paused;
    }

    public boolean isStopped() {
        return mediaPlayer == null;
    }

    private void releasePlayer() {
        // Removing the poll first keeps a queued progress task from running after release.
        handler.removeCallbacks(progressTask);
        paused = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface PlayerListener {
        void onStart(AudioSource audio);

        void onComplete();

        void onError();

        void onStop();

        void onProgress(long position, long duration);
    }
}
