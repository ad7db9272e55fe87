/*
 * Drives one video player at a time for the review screen and tells a single PlayStateListener
 * when a play starts and when it ends. Each of play, playInView and setupVideo first calls
 * release, so any earlier player is released and its listener finished before MediaPlayerHelper
 * makes a new player. play prepares a source with no view, playInView plays a time range inside a
 * VideoView, and setupVideo only shows a source at a start position. The listener is cleared after
 * its first finish notice, so each caller gets onFinish at most once.
 */
package com.solvilix.listen.learning.extensive.review.fragment.video;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.common.MediaPlayerHelper;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.video.VideoView;

import app.media2.MediaSource;
import app.media2.NoOpPlayerListener;
import app.media2.PlayerListener;

public class VideoPlayerController {

    @NonNull
    private final Context context;
    /**
     * Null before the first play or setup call and again after release; replaced by each new play.
     */
    @Nullable
    private MediaPlayer mediaPlayer;

    /**
     * Set only by play and playInView and cleared by notifyFinished, so it holds the latest play's
     * caller until that play ends.
     */
    @Nullable
    private PlayStateListener listener;

    public VideoPlayerController(@NonNull Context context) {
        this.context = context;
    }

    public interface PlayStateListener {
        void onStart();

        void onFinish();
    }

    /**
     * Clearing the listener here means later stop, release or player callbacks for the same play
     * do not call onFinish again.
     */
    private void notifyFinished() {
        if (listener != null) {
            listener.onFinish();
        }
        listener = null;
    }

    private void notifyStarted() {
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Registered in play as the player's state listener; it switches looping off and returns true.
     */
    private boolean onPlayerError(MediaPlayer player, int what) {
        mediaPlayer.setLooping(false);
        return true;
    }

    @Nullable
    public MediaSource getCurrentMedia() {
        return mediaPlayer != null ? mediaPlayer.getCurrentItem() : null;
    }

    /**
     * Pauses rather than releases, so the player and its current item stay readable through
     * getCurrentMedia while the listener still gets onFinish.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            notifyFinished();
        }
    }

    public void play(MediaSource mediaSource, PlayStateListener listener) {
        // The new listener is stored only after this release, so release's onFinish goes to the
        // previous caller, not to this one.
        release();
        mediaPlayer = MediaPlayerHelper.createListenPlayer(context);
        mediaPlayer.setStateListener(this::onPlayerError);
        mediaPlayer.prepare(mediaSource, new PlayerListener() {
            @Override
            public void onPrepared(MediaSource mediaSource) {

            }

            @Override
            public void onBuffering(boolean buffering) {

            }

            @Override
            public void onCompleted(MediaSource mediaSource) {

            }

            @Override
            public void onStopped(MediaSource mediaSource) {
                // Only stop and error end this play; onCompleted is empty, so reaching the end of
                // the source does not call onFinish.
                notifyFinished();
            }

            @Override
            public void onSeek(long currentPositionMs, long bufferedPositionMs) {

            }

            @Override
            public void onError(Throwable exception) {
                notifyFinished();
            }
        });
        this.listener = listener;
        notifyStarted();
    }

    public void playInView(MediaSource mediaSource, VideoView videoView, long start, long end, PlayStateListener listener) {
        release();
        mediaPlayer = MediaPlayerHelper.createListenPlayer(context);
        mediaPlayer.addCallback(mediaSource);
        mediaPlayer.setPlayerCallback(new NoOpPlayerListener() {

            @Override
            public void onPrepared(MediaSource mediaSource) {
                // The player reports a pause as onPrepared (and playing as onCompleted), so the
                // pause at the end of the range, like any other pause, finishes the play.
                notifyFinished();
            }

            @Override
            public void onStopped(MediaSource mediaSource) {
                notifyFinished();
            }

            @Override
            public void onError(Throwable exception) {
                notifyFinished();
            }

            @Override
            public void onSeek(long currentPositionMs, long bufferedPositionMs) {
                // The end bound is checked on each seek report; for example, start 2000 and end
                // 5000 pause the player once a report gives 5000 ms or more.
                if (currentPositionMs >= end) {
                    mediaPlayer.pause();
                }
            }
        });
        mediaPlayer.setVideoView(videoView);
        // Seeking before resume makes playback begin at start rather than at the beginning of the
        // source.
        mediaPlayer.seek(start);
        mediaPlayer.resume();

        this.listener = listener;
        notifyStarted();
    }

    /**
     * Loads the source into the view at start without resuming and without a listener, leaving the
     * player ready; the release it begins with still finishes any running play.
     */
    public void setupVideo(MediaSource mediaSource, VideoView videoView, long start) {
        release();
        mediaPlayer = MediaPlayerHelper.createListenPlayer(context);
        mediaPlayer.addCallback(mediaSource);
        mediaPlayer.setVideoView(videoView);
        mediaPlayer.seek(start);
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            notifyFinished();
        }
    }
}
