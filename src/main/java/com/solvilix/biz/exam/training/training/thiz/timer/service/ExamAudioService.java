/*
 * Holds one PlayerController for exam audio and passes its events to a single client callback.
 * Clients bind through AudioBinder to get the service instance. onCreate builds the player and
 * registers a listener that relays player events to whatever AudioCallback is set. playItem only
 * loads a source; the item becomes currentItem when the player reports it, and playAt and
 * togglePlayPause reload that item later.
 */
package com.solvilix.biz.exam.training.training.thiz.timer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.media2.MediaSource;
import app.player.PlayerController;

public class ExamAudioService extends Service {

    private AudioBinder binder = new AudioBinder();
    private PlayerController player;
    private MediaSource currentItem;
    /**
     * Only one receiver at a time; setCallback replaces it, and each relay checks for null, so
     * events that arrive with no callback set are dropped.
     */
    private AudioCallback callback;

    public class AudioBinder extends Binder {
        public ExamAudioService getService() {
            return ExamAudioService.this;
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ExamAudioService.class);
    }

    private void registerPlayerCallbacks() {
        player.setListener(new PlayerController.PlayerListener() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onItemChanged(MediaSource item) {
                // Until the player reports an item, currentItem stays null, and playAt and
                // togglePlayPause then have nothing to reload.
                currentItem = item;
                if (callback != null) {
                    // The player's item change reaches the client as onPrepared.
                    callback.onPrepared();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onPause() {
                if (callback != null) {
                    callback.onPause();
                }
            }

            @Override
            public void onSeek(long currentPosition, long duration) {
                if (callback != null) {
                    callback.onSeek(currentPosition, duration);
                }
            }
        });
    }

    /**
     * Reloads the last reported item and then seeks to the given position; it does nothing when no
     * item has been reported yet.
     */
    public void playAt(int position) {
        if (currentItem != null) {
            player.load(currentItem);
            player.seek(position);
        }
    }

    /**
     * Releases the player while keeping the field, so the null check in onDestroy still passes.
     */
    public void stopPlayback() {
        if (player != null) {
            player.release();
        }
    }

    public void setCallback(AudioCallback callback) {
        this.callback = callback;
    }

    /**
     * The player is not null-checked here, so this relies on onCreate having run; currentItem is
     * updated later by onItemChanged, not here.
     */
    public void playItem(MediaSource item) {
        player.load(item);
    }

    /**
     * Three-way toggle: a playing player is paused, a paused one resumes, and an idle one reloads
     * the known item; any other state is left unchanged.
     */
    public void togglePlayPause() {
        if (player == null) {
            return;
        }

        if (player.isPlaying()) {
            player.pause();
        } else if (player.isPaused()) {
            player.play();
        } else if (player.isIdle() && currentItem != null) {
            player.load(currentItem);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The player must exist before registerPlayerCallbacks, which sets its listener.
        player = new PlayerController(this);
        registerPlayerCallbacks();

    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The analytics SDK records the start command before the default handling returns its
        // result.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * One method per player event relayed above; the player's item change is delivered as
     * onPrepared.
     */
    public interface AudioCallback {

        void onStart();

        void onPrepared();

        void onFinish();

        void onPause();

        void onSeek(long currentPosition, long duration);
    }

}
