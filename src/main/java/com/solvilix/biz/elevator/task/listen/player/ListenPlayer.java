/*
 * Keeps one MediaPlayer, the row it plays and that row's callback, all cleared together by stop.
 * play either toggles pause on the same row or stops everything and prepares the new row's audio.
 * When prepared, the player applies the stored speed, starts, and posts progressTask on the main
 * thread. stop also resets paused and tells the last callback that playing ended.
 */
package com.solvilix.biz.elevator.task.listen.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.elevator.task.listen.view.item.ListenChoiceItem;
import com.solvilix.utils.AudioNameUtils;

import java.io.File;

/**
 * Plays one row's audio at a time (the copy the training's model downloaded, else the first of its
 * urls), at a chosen speed: getSpeed gives
 * 1 fast, 2 regular, 3 slow. Reports progress every half second while playing.
 */
public class ListenPlayer {

    public interface Callback {
        void onProgress(long progress, long duration);

        void onPlayingChanged(boolean isPlaying);

        void onCompletion();
    }

    /**
     * Indexed by speed minus one: speed 1 gives 1.25x, speed 2 gives 1x and speed 3 gives 0.75x.
     */
    private static final float[] SPEEDS = {1.25f, 1f, 0.75f};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private ListenChoiceItem currentItem;
    private Callback callback;
    /**
     * Starts at 2 (1x). stop never resets it, so the chosen speed carries over to the next row.
     */
    private int speed = 2;
    /**
     * Set only by a toggle pause in this class; start resumes playback only while this is true.
     */
    private boolean paused;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task re-posts itself only while the player is playing, so a pause ends the loop
            // and start posts the task again.
            if (mediaPlayer != null && mediaPlayer.isPlaying() && callback != null) {
                callback.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                handler.postDelayed(this, 500);
            }
        }
    };

    public ListenPlayer(Activity activity) {
    }

    /**
     * Plays the item's audio from its start. With toggle, tapping the row that plays pauses it,
     * and tapping it again while paused goes on.
     */
    public void play(ListenChoiceItem item, Callback callback, boolean toggle) {
        // The item is compared by identity, so a different object standing for the same row counts
        // as a new row and restarts its audio.
        if (toggle && item == currentItem && mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                paused = true;
                callback.onPlayingChanged(false);
            } else {
                // If the row is still preparing, paused is false and start does nothing.
                start();
            }
            return;
        }
        // Releases the previous row and tells its callback that it stopped, before the new row is
        // stored.
        stop();
        if (item.audioUrls == null || item.audioUrls.isEmpty()) {
            return;
        }
        currentItem = item;
        this.callback = callback;
        try {
            mediaPlayer = new MediaPlayer();
            // A file named from audioName in a directory from StorageUtils is used when it exists;
            // with no audioName only the first url is used.
            File local = item.audioName == null ? null : new File(StorageUtils.getStorageDir(1, "elevator"), AudioNameUtils.toFileName(item.audioName));
            mediaPlayer.setDataSource(local != null && local.exists() ? local.getAbsolutePath() : item.audioUrls.get(0));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Read before stop, because stop clears the field. The row first hears
                    // onPlayingChanged(false) from stop and then onCompletion.
                    Callback done = ListenPlayer.this.callback;
                    stop();
                    if (done != null) {
                        done.onCompletion();
                    }
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Speed is set before start so playback begins at the chosen rate; paused is
                    // false at this point, so applySpeed does not pause.
                    applySpeed();
                    mp.start();
                    if (ListenPlayer.this.callback != null) {
                        ListenPlayer.this.callback.onPlayingChanged(true);
                    }
                    handler.post(progressTask);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // An error just stops the row: the callback hears onPlayingChanged(false) and
                    // gets no error detail. Returning true keeps the completion listener from
                    // firing as well.
                    stop();
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    public int getSpeed() {
        return speed;
    }

    public void setFastSpeed() {
        setSpeed(1);
    }

    public void setRegularSpeed() {
        setSpeed(2);
    }

    public void setSlowSpeed() {
        setSpeed(3);
    }

    private void setSpeed(int speed) {
        this.speed = speed;
        applySpeed();
    }

    private void applySpeed() {
        if (mediaPlayer != null) {
            // Setting playback params on a paused MediaPlayer starts it again, so the earlier
            // paused state is read first and restored afterwards.
            boolean playing = mediaPlayer.isPlaying();
            // For example, speed 3 reads SPEEDS[2], which is 0.75x. Only 1, 2 or 3 reach this
            // through the setters.
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(SPEEDS[speed - 1]));
            if (!playing && paused) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Goes on with a row that was paused (by a tap or by leaving the page).
     */
    public void start() {
        if (mediaPlayer != null && paused) {
            paused = false;
            mediaPlayer.start();
            if (callback != null) {
                callback.onPlayingChanged(true);
            }
            handler.post(progressTask);
        }
    }

    /**
     * Stops and lets go of the row that plays.
     */
    public void stop() {
        // Removed first so that no onProgress is sent for a player that is being released.
        handler.removeCallbacks(progressTask);
        // Saved because the field is cleared below, yet the callback still has to hear that
        // playing ended.
        Callback last = callback;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentItem = null;
        callback = null;
        paused = false;
        if (last != null) {
            last.onPlayingChanged(false);
        }
    }
}
