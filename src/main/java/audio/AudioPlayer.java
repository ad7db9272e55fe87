/*
 * Plays short clips through one MediaPlayer and turns its callbacks into the simpler
 * PlayerListener. Prepared becomes onStart, completed becomes onFinish, stopped and errors become
 * onStop, seeks are passed on and buffering is dropped. pause sends onPause by itself.
 */
package audio;

import android.content.Context;

import com.solvilix.tools.media.MediaPlayer;

import app.media2.MediaSource;

/**
 * 短音频播放 (提示音、单词和句子读音): 设一个源就从头播放, 播放状态报给 {@link PlayerListener}
 */
public class AudioPlayer {

    private final MediaPlayer player;
    private PlayerListener listener;

    public AudioPlayer(Context context) {
        player = new MediaPlayer(context);
        // Each callback checks the listener anew, because it may be set after construction or
        // never set at all.
        player.setPlayerCallback(new app.media2.PlayerListener() {
            @Override
            public void onPrepared(MediaSource source) {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onCompleted(MediaSource source) {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onStopped(MediaSource source) {
                if (listener != null) {
                    listener.onStop();
                }
            }

            @Override
            public void onError(Throwable error) {
                // An error reaches the listener as onStop, so the listener cannot tell a failure
                // from a normal stop.
                if (listener != null) {
                    listener.onStop();
                }
            }

            @Override
            public void onBuffering(boolean isLoading) {
            }

            @Override
            public void onSeek(long position, long duration) {
                if (listener != null) {
                    listener.onSeek(position, duration);
                }
            }
        });
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * 换成 source 并播放
     */
    public void setSource(MediaSource source) {
        player.setItem(source);
    }

    public void play(MediaSource source) {
        player.setItem(source);
    }

    public void pause() {
        player.pause();
        // onPause is sent from here, right after pausing, not from a player callback.
        if (listener != null) {
            listener.onPause();
        }
    }

    public void stop() {
        // The listener hears of a stop only through the player's onStopped callback.
        player.stop();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void release() {
        player.release();
    }

    public interface PlayerListener {

        void onStart();

        void onPause();

        void onStop();

        void onSeek(long position, long duration);

        void onFinish();
    }
}
