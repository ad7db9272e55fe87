/*
 * Plays one media item through the system media player and maps its callbacks onto the shared
 * listeners. prepare builds a UrlPlaylist from the item, and openNextUrl opens its urls until one
 * is accepted, falling back again on a later player error. A state field (idle, buffering, ready,
 * ended) together with playWhenReady decides what pause, resume, seek and the getters do, and
 * onPrepared starts playback only if resume has asked for it.
 */
package app.player3;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.video.IVideoView;

import app.lifecycle.PlayerLifecycle;
import app.media.MediaLog;
import app.media.MediaTracker;
import app.media2.MediaSource;

/**
 * Compat backend over the system android.media.MediaPlayer, with the same callbacks as the Exo
 * players: each url of the item is tried in turn, progress ticks every 60 ms on the main looper.
 */
public class MediaPlayerImpl extends BasePlayer {

    /**
     * Ready with playWhenReady false counts as paused, ready with it true as playing.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    private static final String ASSET_PREFIX = "/android_asset/";

    private final android.media.MediaPlayer player;
    private final Handler handler;
    /**
     * Reposts itself after each run, so it keeps ticking until a removeCallbacks call clears it.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            notifyPositionChanged();
            handler.postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };
    private static final int UPDATE_INTERVAL_MS = 60;

    private Context context;
    private UrlPlaylist playlist;
    private IVideoView videoView;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean hasStarted;
    private float speed = 1f;
    private MediaPlayer.RepeatMode repeatMode = MediaPlayer.RepeatMode.REPEAT_MODE_OFF;
    /**
     * The last reported pair; notifyPositionChanged skips a tick that repeats it. Both are -1
     * before the first prepare and 0 after each.
     */
    private long lastPosition = -1;
    private long lastDuration = -1;

    public MediaPlayerImpl(MediaPlayer mediaPlayer, Player2.Options options) {
        super(mediaPlayer, options);
        this.context = options.context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        this.player = new android.media.MediaPlayer();
        player.setOnPreparedListener(mp -> onPrepared());
        player.setOnCompletionListener(mp -> {
            state = STATE_ENDED;
            onPlaybackEnded();
        });
        // Returning true marks the error as handled, so the system player does not also call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            onPlayerError(new IllegalStateException("media player error: " + what + ", " + extra));
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> updateVideoSize(width, height));
    }

    @Override
    public void play(MediaSource source) {
        // context is null only after release, so a released player ignores play and prepare.
        if (context == null) {
            MediaLog.logWarn("play but context is null, name: " + name);
            return;
        }
        MediaTracker.trackPlayStart(context);
        // prepare leaves playWhenReady false and resume then sets it, so playback begins in
        // onPrepared once the url is ready.
        prepare(source);
        resume();
    }

    @Override
    public void prepare(MediaSource source) {
        if (context == null) {
            MediaLog.logWarn("play but context is null, name: " + name);
            return;
        }
        // Drops the previous item's ticker and any pending posts before the new item loads.
        handler.removeCallbacksAndMessages(null);
        playlist = new UrlPlaylist(source);
        playWhenReady = false;
        hasStarted = false;
        // With a 0/0 start, a first tick reporting position 0 and duration 0 counts as unchanged
        // and is not sent.
        lastPosition = 0;
        lastDuration = 0;
        openNextUrl();
    }

    /**
     * Opens the next url that the system player accepts; false once the urls run out.
     */
    private boolean openNextUrl() {
        while (playlist != null && playlist.hasNextUrl()) {
            String url = playlist.nextUrl();
            // Empty urls are skipped without being counted as failures.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            try {
                // reset() returns the system player to idle from any state, which setDataSource
                // needs.
                player.reset();
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
                if ("file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PREFIX)) {
                    // Assets are handed over as a file descriptor with offset and length;
                    // try-with-resources closes the descriptor once setDataSource has it.
                    try (AssetFileDescriptor fd = context.getAssets().openFd(path.substring(ASSET_PREFIX.length()))) {
                        player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    }
                } else {
                    player.setDataSource(context, uri);
                }
                // Looping is applied again on each open so an earlier repeat mode holds for the
                // new url.
                player.setLooping(repeatMode == MediaPlayer.RepeatMode.REPEAT_MODE_ONE);
                MediaLog.logInfo("play: " + url + ", player name: " + name);
                state = STATE_BUFFERING;
                notifyBuffering(true);
                // Asynchronous: the outcome arrives later in onPrepared or in the error listener.
                player.prepareAsync();
                return true;
            } catch (Throwable e) {
                MediaLog.logError("open url failed: " + url, e);
            }
        }
        // Reached only when no url could be opened; listeners then get one error for the whole
        // item.
        state = STATE_IDLE;
        notifyError(new IllegalArgumentException("no more urls can be played"));
        return false;
    }

    private void onPrepared() {
        state = STATE_READY;
        notifyBuffering(false);
        // A resume during buffering only set playWhenReady, so playback actually starts here.
        if (playWhenReady) {
            startPlayer();
        }
        notifyPlayingChanged(playWhenReady);
        // Only prepare resets hasStarted, so falling back to a later url does not fire
        // onFirstFrameRendered again.
        if (!hasStarted) {
            hasStarted = true;
            if (videoListener != null) {
                videoListener.onFirstFrameRendered();
            }
        }
        updateVideoSize(player.getVideoWidth(), player.getVideoHeight());
    }

    private void startPlayer() {
        player.start();
        // The speed is applied after start, because playback params would start a paused player;
        // at 1x nothing is set.
        if (speed != 1f) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }
    }

    /**
     * An error while a later url is left moves on to it, keeping the wish to play.
     */
    private void onPlayerError(Throwable error) {
        // playWhenReady is kept, so the next url starts by itself once prepared.
        if (playlist != null && playlist.hasNextUrl()) {
            openNextUrl();
        } else {
            state = STATE_IDLE;
            notifyError(error);
        }
    }

    private void onPlaybackEnded() {
        // Stops the ticker, then one last report gives listeners the end position while the state
        // is still ended; from stop() the state is already idle, so that report is skipped.
        handler.removeCallbacksAndMessages(null);
        notifyPositionChanged();
        if (playerListener != null && playlist != null) {
            playerListener.onStopped(playlist.getItem());
        }
        if (playbackCallback != null) {
            playbackCallback.onCompleted();
        }
        if (subtitleRenderer != null) {
            subtitleRenderer.clear();
        }
        if (!alwaysHoldAudioFocus) {
            updateAudioFocus(false);
        }
    }

    private void notifyBuffering(boolean buffering) {
        if (bufferingListener != null) {
            bufferingListener.onBuffering(buffering);
        }
        if (playerListener != null) {
            playerListener.onBuffering(buffering);
        }
    }

    /**
     * Playing maps to onCompleted, paused to onPrepared (the listener's names in this app).
     */
    private void notifyPlayingChanged(boolean playing) {
        if (playing) {
            if (playerListener != null && playlist != null) {
                playerListener.onCompleted(playlist.getItem());
            }
            if (playbackCallback != null) {
                playbackCallback.onPlaying();
            }
        } else {
            if (playerListener != null && playlist != null) {
                playerListener.onPrepared(playlist.getItem());
            }
            if (playbackCallback != null) {
                playbackCallback.onPaused();
            }
        }
    }

    private void notifyError(Throwable error) {
        MediaLog.logError("render error", error);
        if (context != null) {
            MediaTracker.trackPlayFailed(context);
        }
        if (playerListener != null) {
            playerListener.onError(error);
        }
        if (bufferingListener != null) {
            bufferingListener.onError();
        }
        // The ticker stops too, so no positions follow an error.
        handler.removeCallbacksAndMessages(null);
    }

    private void notifyPositionChanged() {
        if (state != STATE_READY && state != STATE_ENDED) {
            return;
        }
        long position = getPosition();
        long duration = getDuration();
        // Clamps an overshoot: position 10020 with duration 10000 is reported as 10000.
        if (position > duration && position > 0 && duration > 0) {
            position = duration;
        }
        // Negative values and an unchanged pair are not reported, so listeners see each distinct
        // pair once.
        if (position < 0 || duration < 0 || (position == lastPosition && duration == lastDuration)) {
            return;
        }
        lastPosition = position;
        lastDuration = duration;
        if (playerListener != null) {
            playerListener.onSeek(position, duration);
        }
        if (playlist != null && subtitleRenderer != null) {
            subtitleRenderer.show(playlist.getSubtitleCue(position));
        }
        if (playbackCallback != null) {
            playbackCallback.onProgress(position, duration);
        }
    }

    private void updateVideoSize(int width, int height) {
        // Nothing is sized without a bound view or with a zero dimension, as for audio-only items;
        // the ratio passed is always 1.
        if (videoView == null || width <= 0 || height <= 0) {
            return;
        }
        videoView.setVideoSize(width, height, 1f);
        if (videoListener != null) {
            videoListener.onVideoSizeChanged(width, height, 1f);
        }
    }

    private void startProgressUpdates() {
        // Removing first keeps a single ticker when resume is called repeatedly; taking focus here
        // means each resume, and each seek from the ended state, asks for focus.
        handler.removeCallbacks(progressTicker);
        handler.postDelayed(progressTicker, UPDATE_INTERVAL_MS);
        updateAudioFocus(true);
    }

    private void stopProgressUpdates(boolean releaseAudioFocus) {
        // Clears every pending post, not only the ticker.
        handler.removeCallbacksAndMessages(null);
        if (releaseAudioFocus) {
            updateAudioFocus(false);
        }
    }

    @Override
    public void pause() {
        // Read before playWhenReady changes, since isPlaying depends on it; listeners hear of the
        // pause only if the player was playing. Clearing playWhenReady also cancels a start still
        // waiting on buffering.
        boolean wasPlaying = isPlaying();
        playWhenReady = false;
        if (wasPlaying) {
            player.pause();
            notifyPlayingChanged(false);
        }
        stopProgressUpdates(!alwaysHoldAudioFocus);
    }

    @Override
    public void resume() {
        boolean wasPlaying = isPlaying();
        playWhenReady = true;
        // Resuming after the end restarts from the beginning.
        if (state == STATE_ENDED) {
            player.seekTo(0);
            state = STATE_READY;
        }
        if (state == STATE_READY && !wasPlaying) {
            startPlayer();
            notifyPlayingChanged(true);
        }
        startProgressUpdates();
    }

    @Override
    public void stop() {
        // The system player is stopped only while it holds a source; afterwards the state is idle,
        // so a later resume does not start it without a new prepare.
        boolean wasActive = state != STATE_IDLE;
        if (wasActive) {
            player.stop();
        }
        playWhenReady = false;
        state = STATE_IDLE;
        stopProgressUpdates(!alwaysHoldAudioFocus);
        if (wasActive) {
            onPlaybackEnded();
        }
    }

    @Override
    public void seek(long position) {
        MediaLog.logDebug("seek " + position + ", name: " + name);
        // Negative positions, calls before any prepare, and seeks while buffering or idle are all
        // dropped.
        if (playlist == null || position < 0) {
            return;
        }
        if (state == STATE_READY || state == STATE_ENDED) {
            // A seek after the end leaves the item ready but paused, with the ticker running so
            // the new position is reported.
            if (state == STATE_ENDED) {
                state = STATE_READY;
                playWhenReady = false;
                startProgressUpdates();
            }
            // SEEK_PREVIOUS_SYNC lands on the sync frame at or before the position, so the result
            // can be earlier than asked.
            player.seekTo(position, android.media.MediaPlayer.SEEK_PREVIOUS_SYNC);
        }
    }

    @Override
    public void release() {
        super.release();
        handler.removeCallbacksAndMessages(null);
        playerListener = null;
        playlist = null;
        videoView = null;
        player.release();
        state = STATE_IDLE;
        // Counted only on the first release; context is cleared below, so a second call is not
        // counted again.
        if (context != null) {
            PlayerLifecycle.onPlayerReleased();
        }
        context = null;
    }

    @Nullable
    @Override
    public MediaSource getCurrentItem() {
        return playlist == null ? null : playlist.getItem();
    }

    @Override
    public long getDuration() {
        // Outside ready and ended the system player is not queried and 0 is returned.
        if (state != STATE_READY && state != STATE_ENDED) {
            return 0;
        }
        return player.getDuration();
    }

    @Override
    public long getPosition() {
        if (state != STATE_READY && state != STATE_ENDED) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    @Override
    public MediaPlayer.RepeatMode getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setRepeatMode(MediaPlayer.RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
        // Applies to the current source at once; openNextUrl applies it again for each new url.
        player.setLooping(repeatMode == MediaPlayer.RepeatMode.REPEAT_MODE_ONE);
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(float speed) {
        if (speed <= 0f) {
            // Zero and negative speeds are rejected before any state changes.
            throw new IllegalArgumentException("invalid speed: " + speed);
        }
        this.speed = speed;
        // Playback params start a paused player, so a paused one takes the speed when it starts.
        if (isPlaying()) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public boolean isEnded() {
        return state == STATE_ENDED;
    }

    @Override
    public boolean isIdling() {
        return state == STATE_IDLE;
    }

    @Override
    public boolean isLoading() {
        return state == STATE_BUFFERING;
    }

    @Override
    public boolean isPaused() {
        // While buffering neither isPaused nor isPlaying is true; isLoading is.
        return state == STATE_READY && !playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_READY && playWhenReady;
    }

    @Override
    public void setDucked(boolean ducked) {
        // Ducking sets both channels to 20% volume; undoing it returns to full volume.
        float volume = ducked ? 0.2f : 1f;
        player.setVolume(volume, volume);
    }

    @Override
    protected void bindSurface(@Nullable Surface surface, @Nullable IVideoView videoView) {
        this.videoView = videoView;
        // An invalid surface is passed on as null; before the item is ready, onPrepared sets the
        // video size later.
        player.setSurface(surface != null && surface.isValid() ? surface : null);
        if (state == STATE_READY) {
            updateVideoSize(player.getVideoWidth(), player.getVideoHeight());
        }
    }
}
