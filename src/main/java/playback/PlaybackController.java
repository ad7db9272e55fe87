/*
 * Drives a single media player for one source at a time and reports its events to an optional
 * PlaybackListener. load releases any earlier player, creates a fresh one, turns looping off on
 * error, and maps the prepare callbacks onto listener calls. Other controls act only while a
 * player exists. release drops the player, so later calls do nothing until the next load.
 */
package playback;

import android.content.Context;

import app.media2.MediaErrorListener;
import app.media2.MediaSource;
import app.media2.PlayerListener;

import com.solvilix.listen.common.MediaPlayerHelper;
import com.solvilix.tools.media.MediaPlayer;

public class PlaybackController {

    private Context context;
    private PlaybackListener listener;
    private MediaPlayer player;

    /**
     * Both completion and stop arrive as onFinish. onSeek receives the player's two seek values
     * unchanged and in the same order.
     */
    public interface PlaybackListener {
        void onStart();

        void onPause();

        void onFinish();

        void onError();

        void onSeek(long current, long duration);
    }

    public PlaybackController(Context context) {
        this.context = context;
    }

    /**
     * Each notifier checks for a listener, so events before setListener, or after a null is set,
     * are dropped.
     */
    private void notifyError() {
        if (listener != null) {
            listener.onError();
        }
    }

    private void notifyFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    private void notifyPause() {
        if (listener != null) {
            listener.onPause();
        }
    }

    private void notifySeek(long current, long duration) {
        if (listener != null) {
            listener.onSeek(current, duration);
        }
    }

    private void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * False before the first load and after release.
     */
    public boolean isPrepared() {
        return player != null && player.isPrepared();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null) {
            player.pause();
            // The player reports no pause of its own, so the pause is passed on here.
            notifyPause();
        }
    }

    /**
     * Releasing first means at most one player is held at a time.
     */
    public void load(MediaSource source) {
        if (player != null) {
            player.release();
            player = null;
        }

        player = MediaPlayerHelper.createListenPlayer(context);
        player.setStateListener(new MediaErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int percent) {
                // Reads the player field, so it acts on whichever player is current when the error
                // fires, not on mp.
                player.setLooping(false);
                return true;
            }
        });
        player.prepare(source, new PlayerListener() {
            @Override
            public void onCompleted(MediaSource s) {
                notifyFinish();
            }

            @Override
            public void onPrepared(MediaSource s) {
                notifyStart();
            }

            @Override
            public void onStopped(MediaSource s) {
                notifyFinish();
            }

            @Override
            public void onError(Throwable e) {
                notifyError();
            }

            @Override
            public void onBuffering(boolean start) {
            }

            @Override
            public void onSeek(long from, long to) {
                notifySeek(from, to);
            }
        });
        // onStart fires here right after prepare is requested, so listeners can receive onStart
        // twice: once here and once from onPrepared.
        notifyStart();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seek(position);
        }
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * The speed is not stored here, so load does not reapply it to a new player.
     */
    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }
}
