/*
 * Wraps a MediaPlayer that is rebuilt for every source, in one of two modes chosen by which
 * listener is set. In single-source mode, a progress task on the main looper reports position and
 * duration every 200 ms while playing, and the source listener hears the end. In list mode, the
 * queue is walked by index: each completion reports the source's end, advances the index and
 * starts the next source from 0. The list listener hears state changes, the end of the list, or
 * the error that halted it. Every play call first stops whatever came before, and stop clears both
 * listeners.
 */
package com.solvilix.biz.exam.assistant.common.media.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays exam audio files on the system player: one source from a position (its progress reported
 * as it plays), or a list of sources one after another.
 */
public class AudioPlayer {

    /**
     * Gap between progress reports; each report reschedules the next, so this also sets how
     * quickly the UI sees position changes.
     */
    private static final int PROGRESS_INTERVAL_MS = 200;

    /**
     * Bound to the main looper, so progress callbacks reach the listener on the UI thread whatever
     * thread started playback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private final List<AudioFileSource> queue = new ArrayList<>();
    private int index;
    private AudioFileSource currentSource;
    private AudioPlaybackListener sourceListener;
    private PlaybackProgress listListener;

    /**
     * Reposts itself only while a player exists, is playing and has a source listener; once any of
     * these fails, the chain ends until the next single-source play posts it again.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying() && sourceListener != null) {
                sourceListener.onProgress(new PlaybackProgress.Snapshot(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration()));
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    /**
     * Plays one source from {@code progress} ms ({@code max} is the length the caller knows, 0 when
     * it knows none).
     */
    public void play(AudioFileSource source, int progress, int max, AudioPlaybackListener listener) {
        // Clears any earlier list or single play, including its queue and listeners, before this
        // listener is installed.
        stop();
        sourceListener = listener;
        try {
            // A starting position counts only when the caller knows a length: progress 5000 with
            // max 0 starts at 0, while progress 5000 with max 60000 seeks to 5 s.
            start(source, max > 0 ? progress : 0);
            handler.post(progressTask);
        } catch (Exception e) {
            // On any failure to set up or start, the player is released and the listener dropped
            // without being told.
            stop();
        }
    }

    /**
     * Plays the sources one after another, from the source at {@code startIndex}, {@code position}
     * ms into it.
     */
    public void play(List<AudioFileSource> sources, int startIndex, int position, PlaybackProgress listener) {
        stop();
        // The queue is filled after stop has emptied it, so only these sources are played; the
        // caller's list is added, not kept.
        queue.addAll(sources);
        index = startIndex;
        listListener = listener;
        // The given position applies only to the first source; each following source starts from 0
        // through onSourceCompleted.
        playNext(position);
    }

    private void playNext(int position) {
        // Running past the end means the list is done; with an empty list or a startIndex beyond
        // its size, this fires at once.
        if (index >= queue.size()) {
            // The listener is read before stop, because stop sets listListener to null.
            PlaybackProgress listener = listListener;
            stop();
            if (listener != null) {
                listener.onFinished();
            }
            return;
        }
        AudioFileSource source = queue.get(index);
        try {
            start(source, position);
            if (listListener != null) {
                listListener.onSourceStart(source);
            }
        } catch (Exception e) {
            // Taken before stop for the same reason; the error carries the source that failed to
            // start.
            PlaybackProgress listener = listListener;
            stop();
            if (listener != null) {
                listener.onError(new AudioPlayException(e, source));
            }
        }
    }

    /**
     * Any previous player is released first, so at most one MediaPlayer exists at a time, and
     * currentSource follows the source being started.
     */
    private void start(AudioFileSource source, int position) throws Exception {
        releasePlayer();
        currentSource = source;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(source.getPath());
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onSourceCompleted();
            }
        });
        // prepare is synchronous and blocks the calling thread until the file is ready; an
        // unreadable path throws here and reaches the caller's catch.
        mediaPlayer.prepare();
        // A seek happens only for positive positions, so 0 and negative values both start at the
        // beginning.
        if (position > 0) {
            mediaPlayer.seekTo(position);
        }
        mediaPlayer.start();
        // Only the list listener hears PLAYING; the single-source listener has no state callback.
        if (listListener != null) {
            listListener.onStateChanged(PlaybackProgress.PlaybackState.PLAYING);
        }
    }

    /**
     * The mode is chosen by listListener: when it is set, the queue advances; otherwise this was a
     * single source, and its listener hears completion after stop.
     */
    private void onSourceCompleted() {
        if (listListener != null) {
            listListener.onSourceEnd(currentSource);
            // Advances past the finished source; playNext then starts the next one or reports the
            // end of the list.
            index++;
            playNext(0);
        } else {
            // Read before stop, which sets sourceListener to null.
            AudioPlaybackListener listener = sourceListener;
            stop();
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /**
     * Cancels progress reports; PAUSED is reported only when something was actually playing, and
     * only to a list listener.
     */
    public void pause() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (listListener != null) {
                listListener.onStateChanged(PlaybackProgress.PlaybackState.PAUSED);
            }
        }
    }

    /**
     * STOPPED is reported only when a player existed, so stopping an idle player is silent.
     * currentSource is kept so callers can still ask what last played; release clears it.
     */
    public void stop() {
        handler.removeCallbacks(progressTask);
        if (listListener != null && mediaPlayer != null) {
            listListener.onStateChanged(PlaybackProgress.PlaybackState.STOPPED);
        }
        releasePlayer();
        queue.clear();
        index = 0;
        sourceListener = null;
        listListener = null;
    }

    public void release() {
        stop();
        currentSource = null;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public AudioFileSource getCurrentSource() {
        return currentSource;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
