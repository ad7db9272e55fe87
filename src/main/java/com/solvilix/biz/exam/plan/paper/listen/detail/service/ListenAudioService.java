/*
 * Runs an AudioPlayer inside a bound Android service and relays its playback events to one
 * optional PlaybackListener. Clients bind, get this instance through LocalBinder, and then call
 * playAudio, togglePlayback, seekTo and stopAudio directly. The player is created and wired in
 * onCreate, so it exists before any client can bind. The player's onStart callback records the
 * audio it started, and togglePlayback and seekTo rely on that record.
 */
package com.solvilix.biz.exam.plan.paper.listen.detail.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.solvilix.biz.exam.plan.paper.audio.AudioPlayer;
import com.solvilix.tools.media.AudioSource;

public class ListenAudioService extends Service {
    /**
     * Returned for every bind; getService hands the caller this same service instance, so the
     * public methods are called in-process rather than through IPC.
     */
    private LocalBinder binder = new LocalBinder();
    private AudioPlayer audioPlayer;

    /**
     * Holds at most one listener; a later setPlaybackListener replaces the earlier one, and while
     * it is null the player callbacks are dropped.
     */
    private PlaybackListener playbackListener;
    /**
     * Set only from the player's onStart callback, not from playAudio, so it is the audio the
     * player last reported as started, and stays null until the first start.
     */
    private AudioSource currentAudio;


    @Override
    public void onCreate() {
        super.onCreate();
        audioPlayer = new AudioPlayer(this);
        bindPlayerCallbacks();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the base class result, so starting the service does nothing beyond creating it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Clearing the listener before stopping means any onStop the stop produces finds no
        // listener to call.
        playbackListener = null;
        stopAudio();
        super.onDestroy();
    }

    public void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    private void bindPlayerCallbacks() {
        audioPlayer.setPlayerListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStart(AudioSource audio) {
                currentAudio = audio;
                if (playbackListener != null) {
                    playbackListener.onStart();
                }
            }

            @Override
            public void onComplete() {
                if (playbackListener != null) {
                    playbackListener.onComplete();
                }
            }

            @Override
            public void onError() {
                if (playbackListener != null) {
                    playbackListener.onError();
                }
            }

            @Override
            public void onStop() {
                if (playbackListener != null) {
                    playbackListener.onStop();
                }
            }

            @Override
            public void onProgress(long position, long duration) {
                if (playbackListener != null) {
                    playbackListener.onProgress(position, duration);
                }
            }
        });
    }

    public void playAudio(AudioSource audio) {
        audioPlayer.play(audio);
    }

    /**
     * Pauses if playing, resumes if paused, and replays currentAudio from the start if stopped; a
     * stopped player with nothing started yet stays stopped.
     */
    public void togglePlayback() {
        if (audioPlayer == null) {
            return;
        }

        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else if (audioPlayer.isPaused()) {
            audioPlayer.resume();
        } else if (audioPlayer.isStopped() && currentAudio != null) {
            audioPlayer.play(currentAudio);
        }
    }

    /**
     * Restarts currentAudio through play and then seeks to progress, so a seek also resumes
     * playback; nothing happens before the first onStart.
     */
    public void seekTo(int progress) {
        if (currentAudio != null) {
            audioPlayer.play(currentAudio);
            audioPlayer.seekTo(progress);
        }
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * Mirrors AudioPlayer.PlayerListener, except that onStart carries no AudioSource.
     */
    public interface PlaybackListener {
        void onStart();

        void onProgress(long position, long duration);

        void onComplete();

        void onError();

        void onStop();
    }

    public class LocalBinder extends Binder {
        public ListenAudioService getService() {
            return ListenAudioService.this;
        }
    }

    /**
     * Builds an explicit Intent naming this service, for use when binding or starting it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ListenAudioService.class);
    }
}
