/*
 * Plays one MediaSource at a time on an ExoPlayer, trying the item's URLs in order and optionally
 * reading through a per-item SimpleCache, and forwards buffering, progress, size, completion and
 * error events to the listeners held by BasePlayer. The usual path is play, then prepare, which
 * builds a MediaItem from the next usable URL and leaves the player paused, then resume, which
 * sets playWhenReady and starts a 60 ms progress ticker on the main looper. The Player.Listener
 * field reacts to state changes, and for error code 2001 it moves on to the next URL. Shared state
 * is the playlist cursor, the last reported position and duration, the first-ready flag and the
 * requested speed. release must be the last call, because it releases the ExoPlayer and nulls the
 * context so later play and prepare calls return early.
 */
package app.player3;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.annotation.RestrictTo;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.common.VideoSize;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.CueGroup;
import androidx.media3.database.DatabaseProvider;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.renamedgson.stream.ChunkString;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.video.IVideoView;

import app.cache.CacheManager;
import app.lifecycle.PlayerLifecycle;
import app.media.MediaLog;
import app.media.MediaTracker;
import app.media2.MediaCompat;
import app.media2.MediaSource;

import java.io.File;
import java.util.List;
import java.util.Objects;

@UnstableApi
public class ExoMediaPlayer2 extends BasePlayer {

    /**
     * One database provider, created lazily by getDataSourceFactory and shared by every instance;
     * each SimpleCache built in buildMediaItem is backed by it.
     */
    private static volatile DatabaseProvider sharedDataSourceFactory;

    private Context context2;
    private final Handler handler;
    /**
     * Rebuilt by every prepare. Its URL cursor advances on each buildMediaItem call, so a retry
     * continues from the URL after the one that failed. release sets it to null, after which
     * callbacks skip their playerListener notices.
     */
    private UrlPlaylist playlist;
    /**
     * Cleared by prepare and set on the first ready state, so notifyReady runs once per prepared
     * item; retryWithNextUrl does not clear it.
     */
    private boolean hasStarted;
    /**
     * lastDuration and lastPosition hold the values last passed to onSeek and onProgress, and
     * notifyPositionChanged reports only when either differs. The large negative start value can
     * never equal a reported value, since reported values are non-negative.
     */
    private long lastDuration;

    /**
     * Delay in milliseconds between ProgressTicker runs; at 60 that is roughly 16 progress reports
     * a second.
     */
    private int updateIntervalMs;
    private long lastPosition;
    /**
     * Requested playback rate. applySpeed pushes it back into the player whenever the player's own
     * parameters differ.
     */
    private float speed;

    private final ExoPlayer exoPlayer;
    private final ProgressTicker progressTicker;
    private final CacheManager cacheManager;
    private IVideoView videoView;

    @OptIn(markerClass = UnstableApi.class)
    public ExoMediaPlayer2(MediaPlayer mediaPlayer, Player2.Options options) {
        super(mediaPlayer, options);
        this.updateIntervalMs = 60;

        this.speed = 1.0f;
        this.lastPosition = -9223372036854775807L;
        this.lastDuration = -9223372036854775807L;
        this.hasStarted = false;

        this.context2 = options.context;
        // Ticker posts and every removeCallbacksAndMessages call go through this main-looper
        // handler, so progress callbacks run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());

        // Passed to createExoPlayer as the media source factory's data source factory.
        // buildMediaItem swaps the cache behind it for each item, and releaseCache releases it.
        this.cacheManager = new CacheManager(options.context, options.useHttpFallback);

        exoPlayer =  createExoPlayer(options.context, options.decodeFlag, cacheManager);
        // In notification mode the audio attributes are replaced; passing false keeps ExoPlayer
        // from handling audio focus itself.
        if (options.notificationMode) {
            this.exoPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(5).setContentType(2).build(), false);
        }
        this.progressTicker = new ProgressTicker();
        // Attached once here; prepare detaches it only around its own stop call.
        this.exoPlayer.addListener(playerListener3);
    }

    /**
     * Logs, then forwards the volume unchanged. setDucked calls it with 0.2 or 1.0.
     */
    public void setVolume(float volume) {
        MediaLog.logDebug(new StringBuilder().append("volume ").append(volume).append(", name: ").append(this.name).toString());
        Player player = this.exoPlayer;
        if (player != null) {
            player.setVolume(volume);
        }

    }

    @Override
    public void play(MediaSource mediaSource) {
        // Also guards use after release, which sets context2 to null, so play on a released player
        // only logs.
        if (context2 == null) {
            MediaLog.logWarn("play but context is null, name: " + this.name);
            return;
        }

        MediaTracker.trackPlayStart(this.context2);
        // prepare leaves playWhenReady false; resume sets it true and starts the ticker, so both
        // calls together start playback.
        prepare(mediaSource);
        resume();
    }

    /**
     * Paused means ready with playWhenReady false. While buffering, neither isPaused nor isPlaying
     * is true.
     */
    @Override
    public boolean isPaused() {
        // state 3: ready
        return this.exoPlayer != null && this.exoPlayer.getPlaybackState() == 3 && !this.exoPlayer.getPlayWhenReady();
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        if (context2 == null) {
            MediaLog.logWarn("play but context is null, name: " + this.name);
            return;
        }

        // A new playlist starts again at the first URL with caching off, whatever the previous
        // item used.
        this.playlist = new UrlPlaylist(mediaSource);

        // Only an active player is stopped. The listener is removed around stop so the resulting
        // idle state does not run onPlaybackEnded and report the old item as stopped. The old
        // cache is then released before a new one is opened.
        if (!isEnded() && !isIdling()) {
            this.exoPlayer.removeListener(playerListener3);
            this.exoPlayer.stop();
            this.exoPlayer.addListener(playerListener3);
            releaseCache();
        }

        // Consumes URLs from the new playlist until one is usable. Null means none is, and that is
        // reported through notifyError.
        MediaItem mediaSource2 = buildMediaItem();
        if (mediaSource2 == null) {
            reportNoMoreUrls();
            return;
        }
        // Resetting to zero means a first tick of position 0 and duration 0 is not reported, but
        // any later change is.
        this.lastDuration = 0;
        this.lastPosition = 0;
        this.hasStarted = false;
        this.exoPlayer.setMediaItem(mediaSource2);
        // Prepared paused, so prepare alone never starts playback. applySpeed then reapplies the
        // stored speed.
        this.exoPlayer.setPlayWhenReady(false);
        this.exoPlayer.prepare();
        applySpeed();
    }

    @Nullable
    @Override
    public MediaSource getCurrentItem() {
        return this.playlist == null ? null : this.playlist.getItem();
    }

    /**
     * Returns 0 with no player, -1 when no item or the empty item is set, and 1 if the player
     * throws. Otherwise it returns the player's own duration, which notifyPositionChanged ignores
     * while it is negative.
     */
    @Override
    public long getDuration() {
        try {
            if (this.exoPlayer == null) {
                return 0;
            } else if (this.exoPlayer.getCurrentMediaItem() != null && !this.exoPlayer.getCurrentMediaItem().equals(MediaItem.EMPTY)) {
                return this.exoPlayer.getDuration();
            } else {
                return -1;
            }
        } catch (Throwable th) {
            MediaLog.logWarn("get duration error: " + th + ", name: " + this.name);
            return 1;
        }
    }

    /**
     * Returns 0 with no player, with the empty item, or on an exception.
     */
    @Override
    public long getPosition() {
        try {
            if (this.exoPlayer == null || Objects.equals(this.exoPlayer.getCurrentMediaItem(), MediaItem.EMPTY)) {
                return 0;
            }
            return this.exoPlayer.getCurrentPosition();
        } catch (Throwable th) {
            MediaLog.logWarn("get position error: " + th + ", name: " + this.name);
            return 0;
        }
    }

    /**
     * Only the player's repeat value 1 maps to REPEAT_MODE_ONE; any other player mode reads as
     * REPEAT_MODE_OFF.
     */
    @Override
    public MediaPlayer.RepeatMode getRepeatMode() {
        return this.exoPlayer == null ? MediaPlayer.RepeatMode.REPEAT_MODE_OFF : this.exoPlayer.getRepeatMode() == 1 ? MediaPlayer.RepeatMode.REPEAT_MODE_ONE : MediaPlayer.RepeatMode.REPEAT_MODE_OFF;
    }

    @Override
    public float getSpeed() {
        return this.speed;
    }

    @Override
    public boolean isEnded() {
        // state 4: ended
        return this.exoPlayer != null && this.exoPlayer.getPlaybackState() == 4;
    }

    @Override
    public boolean isIdling() {
        // state 1: idle
        return this.exoPlayer != null && this.exoPlayer.getPlaybackState() == 1;
    }

    @Override
    public boolean isLoading() {
        // state 2: buffering
        return this.exoPlayer != null && this.exoPlayer.getPlaybackState() == 2;
    }

    @Override
    public boolean isPlaying() {
        return this.exoPlayer != null && this.exoPlayer.getPlaybackState() == 3 && this.exoPlayer.getPlayWhenReady();
    }

    @Override
    public void setDucked(boolean ducked) {
        if (ducked) {
            setVolume(0.2f);
        } else {
            setVolume(1.0f);
        }
    }

    @Override
    public void setRepeatMode(MediaPlayer.RepeatMode repeatMode) {
        if (this.exoPlayer == null) {
            return;
        }
        // Because getRepeatMode reads every mode other than 1 as off, asking for REPEAT_MODE_OFF
        // while the player holds another non-one mode counts as no change and is skipped.
        if (getRepeatMode() == repeatMode) {
            MediaLog.logDebug("repeat mode do not need to changed, ignore, name: " + this.name);
            return;
        }
        int i;
        if (repeatMode == MediaPlayer.RepeatMode.REPEAT_MODE_ONE) {
            i = 1;
        } else {
            i = 0;
        }
        this.exoPlayer.setRepeatMode(i);
    }

    @Override
    public void pause() {
        if (this.exoPlayer != null) {
            this.exoPlayer.setPlayWhenReady(false);
        }
        // Progress updates always stop; audio focus is given up only when alwaysHoldAudioFocus is
        // false.
        stopProgressUpdates(!this.alwaysHoldAudioFocus);
        applySpeed();
    }

    @Override
    public void release() {
        // The order matters. The ticker and pending posts are cleared, then playlist and
        // playerListener are dropped so the pause below cannot report through playerListener. Only
        // then are the ExoPlayer and the cache released.
        super.release();
        stopProgressUpdates(true);
        this.handler.removeCallbacksAndMessages(null);
        this.playlist = null;
        this.playerListener = null;
        MediaLog.logInfo(new ChunkString(128).append("release, name: ").append(this.name).burnAfterReading());
        pause();
        this.exoPlayer.release();
        releaseCache();
        if (this.context2 != null) {
            PlayerLifecycle.onPlayerReleased();
        }
        this.context2 = null;
    }

    @Override
    public void resume() {
        if (this.exoPlayer != null) {
            this.exoPlayer.setPlayWhenReady(true);
        }
        startProgressUpdates();
        applySpeed();
    }

    @Override
    public void seek(long position) {
        MediaLog.logDebug("seek " + position + ", name: " + this.name);
        // Ignored with no player, no current item, or a negative position.
        if (!(this.exoPlayer == null || this.playlist == null || position < 0)) {
            try {
                boolean cacheLost;
                // Ended or idle means the player has stopped. If caching was on for the item, it
                // is played again from its first URL before seeking. In both stopped cases the
                // ticker and audio focus restart. Example: after a cached item ends, seek(5000)
                // calls play, which prepares and resumes, and then seekTo(5000) runs.
                if (isEnded() || isIdling()) {
                    cacheLost = true;
                } else {
                    cacheLost = false;
                }
                if (this.playlist.isCacheEnabled() && cacheLost) {
                    MediaLog.logInfo("cache enable, current state need to reload: , name: " + this.name);
                    play(this.playlist.getItem());
                }
                if (cacheLost) {
                    MediaLog.logInfo("seek, attach listener, name: " + this.name);
                    startProgressUpdates();
                }
                this.exoPlayer.seekTo(position);
            } catch (Throwable th) {
                MediaLog.logError("seek error: ", th);
            }
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (this.exoPlayer == null) {
            return;
        }
        // Non-positive speeds throw, and an unchanged speed only logs. The stored speed changes
        // only when the player's current rate differs from the new one.
        if (speed <= 0.0f) {
            throw new IllegalArgumentException("invalid speed: " + speed);
        } else if (getPlaybackSpeed() == speed) {
            MediaLog.logInfo("speed do not need to change, ignore, name: " + this.name);
        } else {
            this.speed = speed;
            this.exoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    @Override
    public void stop() {
        if (this.exoPlayer != null) {
            this.exoPlayer.stop();
        }
        // Like pause, but the player is stopped. The listener stays attached, so the resulting
        // idle state runs onPlaybackEnded.
        stopProgressUpdates(!this.alwaysHoldAudioFocus);
        applySpeed();
    }

    @Override
    protected void bindSurface(Surface surface, IVideoView videoView) {
        // The old surface is detached first, so a null or invalid surface leaves the player with
        // none. The view is stored either way for later size updates.
        this.exoPlayer.clearVideoSurface();
        this.videoView = videoView;
        if (surface != null && surface.isValid()) {
            this.exoPlayer.setVideoSurface(surface);
        }
        updateVideoSize();
    }

    /**
     * Every call consumes at least one URL from the playlist. Caching is enabled only when both
     * the cache key and the cache directory are non-empty and the SimpleCache opens. Otherwise the
     * cache manager gets null. The item name becomes the media id when present.
     */
    private MediaItem buildMediaItem() {
        if (this.playlist == null || !this.playlist.hasNextUrl()) {
            MediaLog.logWarn("buildMediaSource: no more urls can be played, name: " + this.name);
            return null;
        }
        Uri uri = null;
        // take the first url that parses and, if it is a local file, still exists
        while (this.playlist.hasNextUrl()) {
            try {
                uri = Uri.parse(this.playlist.nextUrl());
            } catch (Throwable th) {
                MediaLog.logError("parse uri failed", th);
                // uri is still null here, because every earlier pass that did not break reset it.
                continue;
            }
            if (MediaCompat.isCacheCleaned()) {
                MediaLog.logDebug("try to check: " + uri.toString());
            }
            // Non-file URIs and asset paths are accepted without a check. A file URI is accepted
            // only if the file exists; otherwise the loop tries the next URL. Example: a missing
            // local file followed by an http URL skips the first and returns the second.
            if (!Util.isLocalFileUri(uri) || uri.getPath().startsWith("/android_asset/")) {
                break;
            }
            File file = new File(uri.getPath());
            if (file.exists()) {
                break;
            }
            MediaLog.logVerbose("file: " + file.getAbsolutePath() + ", is not exists, ignore");
            uri = null;
        }
        // If no candidate is usable, uri is null and nothing is returned.
        if (uri == null) {
            MediaLog.logWarn("can not found valid uri, name: " + this.name);
            return null;
        }
        MediaItem.Builder builder = new MediaItem.Builder();
        MediaLog.logInfo(new ChunkString(256).append("play: ").append(uri.toString()).append(", player name: ").append(this.name).append(", media item name: ").append(this.playlist.getItemName()).burnAfterReading());

        builder.setUri(uri);
        String cacheKey = this.playlist.getCacheKey();
        String cacheDir = this.playlist.getCacheDir();
        // Cleared first, so any path that fails to open the cache leaves it off. seek reads this
        // flag to decide whether to replay the item.
        this.playlist.setCacheEnabled(false);
        if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(cacheDir)) {
            MediaLog.logInfo(new ChunkString(256).append("disable cache").append(", name: ").append(this.name).burnAfterReading());
            this.cacheManager.setDataSourceFactory(null);
        } else {
            try {
                File cacheFile = MediaCompat.getCacheFile(cacheDir, cacheKey);
                // A cache with no eviction, stored in the file MediaCompat.getCacheFile gives for
                // the directory and key, and backed by the shared database provider. The item
                // carries the playlist's cache key so its data is stored and looked up under that
                // key. If construction throws, the error is logged and the flag stays false.
                SimpleCache cacheDataSourceFactory = new SimpleCache(cacheFile, new NoOpCacheEvictor(), getDataSourceFactory(this.context2));
                this.cacheManager.setDataSourceFactory(cacheDataSourceFactory);
                builder.setCustomCacheKey(this.playlist.getCacheKey());
                this.playlist.setCacheEnabled(true);
                MediaLog.logInfo(new ChunkString(256).append("enable cache: ").append(cacheFile.getAbsolutePath()).append(", name: ").append(this.name).burnAfterReading());
            } catch (Throwable e) {
                MediaLog.logError("enable cache error: ", e);
            }
        }
        if (!TextUtils.isEmpty(this.playlist.getMediaId())) {
            builder.setMediaId(this.playlist.getMediaId());
        }
        return builder.build();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static DatabaseProvider getDataSourceFactory(Context context) {
        if (sharedDataSourceFactory == null) {
            sharedDataSourceFactory = new StandaloneDatabaseProvider(context);
        }
        return sharedDataSourceFactory;
    }

    /**
     * Reports progress, then reposts itself every updateIntervalMs. It stops only when the
     * handler's callbacks are removed, as in stopProgressUpdates, notifyError, onPlaybackEnded and
     * release.
     */
    private class ProgressTicker implements Runnable {
        private ProgressTicker() {
        }

        @Override
        public void run() {
            notifyPositionChanged();
            handler.postDelayed(this, (long) updateIntervalMs);
        }
    }

    /**
     * Reads the rate from the player, falling back to 1.0 when there is no player or no
     * parameters.
     */
    private float getPlaybackSpeed() {
        if (this.exoPlayer == null) {
            return 1.0f;
        }
        PlaybackParameters speed = this.exoPlayer.getPlaybackParameters();
        if (speed == null) {
            return 1.0f;
        }
        return speed.speed;
    }

    /**
     * Reports the original error when no URL is left. Otherwise it prepares the next usable URL
     * and starts it at once, unlike prepare, which leaves it paused. If only missing files remain,
     * the generic no-more-urls error is reported instead.
     */
    private void retryWithNextUrl(final PlaybackException exoPlaybackException) {
        if (this.playlist == null || !this.playlist.hasNextUrl()) {
            notifyError(exoPlaybackException);
            return;
        }
        MediaItem mediaSource = buildMediaItem();
        if (mediaSource == null) {
            reportNoMoreUrls();
            return;
        }
        this.exoPlayer.setMediaItem(mediaSource);
        this.exoPlayer.setPlayWhenReady(true);
        this.exoPlayer.prepare();
    }

    private void reportNoMoreUrls() {
        notifyError(new IllegalArgumentException("no more urls can be played"));
    }

    /**
     * Runs for both ended and idle states. It clears the ticker, sends a final progress update,
     * notifies listeners and clears subtitles, and gives up audio focus unless it is always held.
     */
    private void onPlaybackEnded() {
        this.handler.removeCallbacksAndMessages(null);
        notifyPositionChanged();
        if (!(this.playerListener == null || this.playlist == null)) {
            this.playerListener.onStopped(this.playlist.getItem());
        }
        if (this.playbackCallback != null) {
            this.playbackCallback.onCompleted();
        }
        if (this.subtitleRenderer != null) {
            this.subtitleRenderer.clear();
        }
        if (!this.alwaysHoldAudioFocus) {
            updateAudioFocus(false);
        }
    }

    private void handlePlayerError(PlaybackException exoPlaybackException) {
        // A null error or any code other than 2001 goes straight to notifyError.
        if (exoPlaybackException == null || !isBehindLiveWindowError(exoPlaybackException)) {
            notifyError(exoPlaybackException);
        } else {
            retryWithNextUrl(exoPlaybackException);
        }
    }

    private boolean isBehindLiveWindowError(PlaybackException exoPlaybackException) {
        // only error code 2001 is retried with the next url
        return exoPlaybackException != null && exoPlaybackException.errorCode == 2001;
    }

    @OptIn(markerClass = UnstableApi.class)
    private ExoPlayer createExoPlayer(Context context, int decodeFlag, DataSource.Factory dataSourceFactory) {
        Context applicationContext = context.getApplicationContext();
        DefaultRenderersFactory defaultRenderersFactory = new CustomRenderersFactory(applicationContext);
        if (decodeFlag == 2) {
            defaultRenderersFactory.setEnableDecoderFallback(false);
        }
        if (decodeFlag == 4) {
            defaultRenderersFactory.setEnableDecoderFallback(true).forceEnableMediaCodecAsynchronousQueueing();
        }
        DefaultExtractorsFactory defaultTrackSelector = new DefaultExtractorsFactory();
        defaultTrackSelector.setConstantBitrateSeekingEnabled(true);
        DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory, defaultTrackSelector);
        DefaultTrackSelector.Parameters build = new DefaultTrackSelector.Parameters.Builder(applicationContext).build();
        // The parameters are set on the selector instance that the built player receives.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(applicationContext);
        trackSelector.setParameters(build);
        // The renderers factory, track selector and media source factory set up above are passed
        // to this builder.
        return new ExoPlayer.Builder(applicationContext, defaultRenderersFactory).setTrackSelector(trackSelector).setMediaSourceFactory(defaultMediaSourceFactory).build();
    }

    private void notifyReady() {
        if (this.videoListener != null) {
            this.videoListener.onFirstFrameRendered();
        }
    }

    private void releaseCache() {
        if (this.cacheManager != null) {
            this.cacheManager.release();
        }
    }

    /**
     * Clears the ticker after notifying; playback itself is left as is.
     */
    private void notifyError(Throwable error) {
        MediaLog.logError("render error", error);
        if (this.context2 != null) {
            MediaTracker.trackPlayFailed(this.context2);
        }
        if (this.playerListener != null) {
            this.playerListener.onError(error);
        }
        if (this.bufferingListener != null) {
            this.bufferingListener.onError();
        }
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * playing true maps to onCompleted and onPlaying, false to onPrepared and onPaused; these listener
     * method names are kept as they stand.
     */
    private void onPlayingStateChanged(boolean playing) {
        // Playing reports onCompleted and onPlaying; otherwise onPrepared and onPaused. Each
        // playerListener call needs a current item.
        if (playing) {
            if (!(this.playerListener == null || this.playlist == null)) {
                this.playerListener.onCompleted(this.playlist.getItem());
            }
            if (this.playbackCallback != null) {
                this.playbackCallback.onPlaying();
                return;
            }
            return;
        }
        if (!(this.playerListener == null || this.playlist == null)) {
            this.playerListener.onPrepared(this.playlist.getItem());
        }
        if (this.playbackCallback != null) {
            this.playbackCallback.onPaused();
        }
    }

    /**
     * Skipped while the empty item is set. The position is clamped to the duration when both are
     * positive, so position 10050 with duration 10000 reports 10000. A report happens only when
     * both are non-negative and one changed, so a -1 or other negative duration gives no callback.
     * Each report also shows the subtitle cue for the position.
     */
    private void notifyPositionChanged() {
        if (Objects.equals(this.exoPlayer.getCurrentMediaItem(), MediaItem.EMPTY)) {
            MediaLog.logWarn("updateTimeline time line empty, name: " + this.name);
            return;
        }
        long position = getPosition();
        long duration = getDuration();
        if (position > duration && position > 0 && duration > 0) {
            position = duration;
        }
        if (position >= 0 && duration >= 0 && (position != this.lastPosition || duration != this.lastDuration)) {
            this.lastPosition = position;
            this.lastDuration = duration;
            if (this.playerListener != null) {
                this.playerListener.onSeek(position, duration);
            }
            if (!(this.playlist == null || this.subtitleRenderer == null)) {
                this.subtitleRenderer.show(this.playlist.getSubtitleCue(position));
            }
            if (this.playbackCallback != null) {
                this.playbackCallback.onProgress(position, duration);
            }
        }
    }

    /**
     * Sizes are pushed only while the player is active and both dimensions are positive. The pixel
     * ratio is fixed at 1.0 here, while onVideoSizeChanged passes the stream's own ratio.
     */
    private void updateVideoSize() {
        if (videoView == null) {
            return;
        }

        if (!isIdling() && !isEnded()) {
            int videoWidth = this.exoPlayer.getVideoSize().width;
            int videoHeight = this.exoPlayer.getVideoSize().height;

            if (videoWidth > 0) {
                if (videoHeight > 0) {
                    videoView.setVideoSize(videoWidth, videoHeight, 1.0f);
                    if (this.videoListener != null) {
                        this.videoListener.onVideoSizeChanged(videoWidth, videoHeight, 1.0f);
                    }
                }
            }
        }
    }

    /**
     * Called after prepare, pause, resume and stop so the stored speed is reapplied whenever the
     * player's rate no longer matches it.
     */
    private void applySpeed() {
        if (this.getPlaybackSpeed() != this.speed) {
            setSpeed(speed);
        }
    }

    /**
     * The first tick comes after one interval, and audio focus is requested on each call.
     */
    private void startProgressUpdates() {
        handler.postDelayed(progressTicker, updateIntervalMs);
        updateAudioFocus(true);
    }

    /**
     * Removes every pending post on the handler, not only the ticker.
     */
    private void stopProgressUpdates(boolean releaseAudioFocus) {
        handler.removeCallbacksAndMessages(null);
        if (releaseAudioFocus) {
            updateAudioFocus(false);
        }
    }

    /**
     * Only state changes, errors, playWhenReady changes and video size changes act here; the other
     * overrides keep the interface defaults.
     */
    private final Player.Listener playerListener3 = new Player.Listener() {

        @Override
        public void onPlaybackStateChanged(int playerState) {
            MediaLog.logInfo("player state: " + playerState + ", name: " + name);
            // Buffering state is sent to both listeners on every state change, true only while
            // buffering.
            if (isLoading()) {
                if (bufferingListener != null) {
                    bufferingListener.onBuffering(true);
                }
                if (playerListener != null) {
                    playerListener.onBuffering(true);
                }
            } else {
                if (bufferingListener != null) {
                    bufferingListener.onBuffering(false);
                }
                if (playerListener != null) {
                    playerListener.onBuffering(false);
                }
                // On ready, the play-or-pause report follows playWhenReady, the first ready of a
                // prepared item fires notifyReady, and the current video size is pushed.
                if (playerState == 3) {
                    onPlayingStateChanged(exoPlayer.getPlayWhenReady());
                    // notifyReady fires only the first time each prepared item reaches ready.
                    if (!hasStarted) {
                        hasStarted = true;
                        notifyReady();
                    }
                    updateVideoSize();
                }
            }
            // Checked after the buffering branch, so an idle state, including after stop or a
            // player error, also runs onPlaybackEnded.
            if (isEnded() || isIdling()) {
                onPlaybackEnded();
            }
        }

        @Override
        public void onCues(CueGroup cueGroup) {
            Player.Listener.super.onCues(cueGroup);
        }

        @Override
        public void onRenderedFirstFrame() {
            Player.Listener.super.onRenderedFirstFrame();
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int oldRepeatMode) {
            Player.Listener.super.onPlaybackSuppressionReasonChanged(oldRepeatMode);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onDeviceVolumeChanged(int volume, boolean muted) {
            Player.Listener.super.onDeviceVolumeChanged(volume, muted);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
            Player.Listener.super.onDeviceInfoChanged(deviceInfo);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            if (videoView != null) {
                if (videoSize.width > 0 && videoSize.height > 0) {
                    videoView.setVideoSize(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio);
                    if (videoListener != null) {
                        videoListener.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio);
                    }
                }
            }
        }

        @Override
        public void onPlayerErrorChanged(PlaybackException error) {
            Player.Listener.super.onPlayerErrorChanged(error);
        }

        @Override
        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
            Player.Listener.super.onAudioAttributesChanged(audioAttributes);
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
            Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
        }

        @Override
        public void onSurfaceSizeChanged(int reason, int newMediaItemIndex) {
            Player.Listener.super.onSurfaceSizeChanged(reason, newMediaItemIndex);
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands commands) {
            Player.Listener.super.onAvailableCommandsChanged(commands);
        }

        @Override
        public void onEvents(Player player, Player.Events events) {
            Player.Listener.super.onEvents(player, events);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.Listener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            Player.Listener.super.onMediaItemTransition(mediaItem, reason);
        }

        @Override
        public void onSeekBackIncrementChanged(long totalBufferedDurationMs) {
            Player.Listener.super.onSeekBackIncrementChanged(totalBufferedDurationMs);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.Listener.super.onIsPlayingChanged(isPlaying);
        }

        @Override
        public void onSeekForwardIncrementChanged(long totalBufferedDurationMs) {
            Player.Listener.super.onSeekForwardIncrementChanged(totalBufferedDurationMs);
        }

        @Override
        public void onPlayerStateChanged(boolean isLoading, int reason) {
            Player.Listener.super.onPlayerStateChanged(isLoading, reason);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.Listener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onMaxSeekToPreviousPositionChanged(long seekBackIncrementMs) {
            Player.Listener.super.onMaxSeekToPreviousPositionChanged(seekBackIncrementMs);
        }

        @Override
        public void onIsLoadingChanged(boolean playWhenReady) {
            Player.Listener.super.onIsLoadingChanged(playWhenReady);
        }

        @Override
        public void onPlayerError(PlaybackException playbackError) {
            handlePlayerError(playbackError);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // Fires on every playWhenReady change, including from pause, resume and prepare, even
            // before the item is ready.
            onPlayingStateChanged(playWhenReady);
        }

        @Override
        public void onPositionDiscontinuity(int playbackState) {
            Player.Listener.super.onPositionDiscontinuity(playbackState);
        }

        @Override
        public void onVolumeChanged(float volume) {
            Player.Listener.super.onVolumeChanged(volume);
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
        }

        @Override
        public void onCues(List list) {
            Player.Listener.super.onCues(list);
        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
        }

        @Override
        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
            Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
        }

        @Override
        public void onMetadata(Metadata metadata) {
            Player.Listener.super.onMetadata(metadata);
        }

        @Override
        public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
            Player.Listener.super.onTrackSelectionParametersChanged(parameters);
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            Player.Listener.super.onTracksChanged(tracks);
        }

        @Override
        public void onRepeatModeChanged(final int repeatMode) {

        }

    };
}
