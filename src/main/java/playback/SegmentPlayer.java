/*
 * Plays one media source and can stop it at the end of a chosen time range. load releases any
 * previous player, creates a new one and routes its callbacks to an optional SegmentListener,
 * tagging each with a source. playSegment records a Segment, seeks to its begin and resumes. Each
 * seek callback then compares the reported position with the segment's end; once the end is
 * reached, it clears the segment, pauses and reports finish. Controls called before load or after
 * release do nothing.
 */
package playback;

import android.content.Context;

import androidx.annotation.Nullable;

import app.media2.MediaSource;
import app.media2.PlayerListener;

import com.solvilix.listen.common.MediaPlayerHelper;
import com.solvilix.tools.media.MediaPlayer;

public class SegmentPlayer {

    private MediaPlayer player;
    private final Context context;
    private SegmentListener listener;
    /**
     * Null when no range is active. load and release leave it unchanged, so a range set earlier
     * still applies to the next player's seek callbacks.
     */
    private Segment currentSegment;

    public SegmentPlayer(Context context) {
        this.context = context;
    }

    /**
     * Notifications are dropped when no listener is set or the source is null.
     */
    private void notifyError(MediaSource source) {
        if (listener != null && source != null) {
            listener.onError(source);
        }
    }

    private void notifyFinish(MediaSource source) {
        if (listener != null && source != null) {
            listener.onFinish(source);
        }
    }

    private void notifyPause(MediaSource source) {
        if (listener != null && source != null) {
            listener.onPause(source);
        }
    }

    private void notifySeek(MediaSource source, long current, long duration) {
        if (listener != null && source != null) {
            listener.onSeek(source, current, duration);
        }
    }

    private void notifyStart(MediaSource source) {
        if (listener != null && source != null) {
            listener.onStart(source);
        }
    }

    /**
     * Ignores its arguments and turns off looping on the current player field.
     */
    private boolean handleError(MediaPlayer mp, int percent) {
        player.setLooping(false);
        return true;
    }

    @Nullable
    public MediaSource getSource() {
        return player != null ? player.getCurrentItem() : null;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void load(final MediaSource source) {
        if (player != null) {
            player.release();
            player = null;
        }

        player = MediaPlayerHelper.createListenPlayer(context);
        player.setStateListener((mp, percent) -> handleError(mp, percent));
        // The player reports a pause as onPrepared and playing as onCompleted (MediaPlayerImpl).
        player.prepare(source, new PlayerListener() {
            @Override
            public void onPrepared(MediaSource s) {
                notifyPause(s);
            }

            @Override
            public void onCompleted(MediaSource s) {
                notifyStart(s);
            }

            @Override
            public void onStopped(MediaSource s) {
                notifyFinish(s);
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is not passed on; the listener receives the source given to load.
                notifyError(source);
            }

            @Override
            public void onBuffering(boolean start) {

            }

            @Override
            public void onSeek(long from, long to) {
                // The listener sees each position before the range check, so the final position
                // arrives ahead of onFinish.
                notifySeek(source, from, to);
                // stop once playback reaches the end of the selected segment
                if (null != currentSegment && currentSegment.end <= from) {
                    // Cleared first so later seek callbacks do not repeat the pause and finish.
                    // For example, with end 5000, from 5000 stops playback and from 4999 does not.
                    currentSegment = null;
                    player.pause();
                    notifyFinish(source);
                }
            }
        });
        notifyStart(source);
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

    /**
     * Begin and end are not checked: if end is at or before begin, the first seek callback at or
     * past end finishes at once. Without a loaded player, only the range is stored.
     */
    public void playSegment(long begin, long end) {
        currentSegment = new Segment(begin, end);
        seekTo(begin);
        resume();
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seek(position);
        }
    }

    public void setListener(SegmentListener listener) {
        this.listener = listener;
    }

    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public static class Segment {
        public final long begin;
        public final long end;

        public Segment(long begin, long end) {
            this.begin = begin;
            this.end = end;
        }
    }

    public interface SegmentListener {
        void onFinish(MediaSource source);

        void onPause(MediaSource source);

        void onStart(MediaSource source);

        void onError(MediaSource source);

        void onSeek(MediaSource source, long current, long duration);
    }
}
