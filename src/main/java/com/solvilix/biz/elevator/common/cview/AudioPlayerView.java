/*
 * Plays the first url of a list with one MediaPlayer, created on the first tap, and toggles it
 * with the same button. playing decides whether a tap pauses or plays; preparing drops taps while
 * the async prepare runs. Completion only clears playing, so the next tap calls start on the
 * finished player and playback restarts from the beginning. An error or exception releases the
 * player, so the next tap builds a new one.
 */
package com.solvilix.biz.elevator.common.cview;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.biz.elevator.R;

import java.util.List;

/**
 * A play/pause bar for one article's audio: plays the first of its urls, tapping again pauses.
 */
public class AudioPlayerView {

    public final View view;
    private final TextView playButton;
    private List<String> audioUrls;
    private MediaPlayer mediaPlayer;
    private boolean playing;
    private boolean preparing;

    public AudioPlayerView(Activity activity, ViewGroup parent) {
        view = LayoutInflater.from(activity).inflate(R.layout.biz_homework_layout_audio_player, parent, false);
        playButton = (TextView) view.findViewById(R.id.audio_player_tv_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    pause();
                } else {
                    play();
                }
            }
        });
    }

    public void setAudioUrls(List<String> audioUrls) {
        // Read only when a player is built; an existing player keeps the url it was built with.
        this.audioUrls = audioUrls;
    }

    private void play() {
        if (audioUrls == null || audioUrls.isEmpty()) {
            return;
        }
        // While prepareAsync runs, playing is still false, so taps land here and are dropped
        // rather than preparing or starting twice.
        if (preparing) {
            return;
        }
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(audioUrls.get(0));
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playing = false;
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Playback starts only here, once preparation completes; only then does
                        // playing turn true.
                        preparing = false;
                        mp.start();
                        playing = true;
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Log.w("AudioPlayerView", "audio error " + what + "/" + extra);
                        mp.release();
                        // Dropping the reference after release makes the next tap create and
                        // prepare a new player.
                        mediaPlayer = null;
                        preparing = false;
                        playing = false;
                        return true;
                    }
                });
                preparing = true;
                mediaPlayer.prepareAsync();
                return;
            }
            mediaPlayer.start();
            playing = true;
        } catch (Exception e) {
            Log.w("AudioPlayerView", "audio play failed", e);
            // The player is null if the exception came from its constructor; otherwise the
            // half-set-up player is released.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            preparing = false;
            playing = false;
        }
    }

    private void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        // playing is cleared even with no player, so the next tap goes to play.
        playing = false;
    }
}
