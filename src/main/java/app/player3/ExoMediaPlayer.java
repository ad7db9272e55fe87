/*
 * Plays a MediaSource through a media3 ExoPlayer and reports its progress and state to the
 * listeners and callbacks inherited from BasePlayer. prepare builds a media item from the first
 * url of a UrlPlaylist and prepares the player. When the item has a url and cache key, the item is
 * backed by an on-disk SimpleCache handed to the dual-channel data source factory. play adds
 * resume on top. A Player.Listener turns ExoPlayer state changes into buffering, playing, prepared
 * and ended notifications, and an error with code 2001 moves on to the playlist's next url. While
 * playing, a ticker on a main-looper handler polls position and duration every updateIntervalMs
 * and forwards only changed values.
 */
package app.player3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.annotation.RestrictTo;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.VideoSize;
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

import app.media.MediaLog;
import app.media.MediaTracker;
import app.media2.MediaCompat;
import app.media2.MediaSource;

import app.lifecycle.PlayerLifecycle;
import app.media3.DualChannelDataSourceFactory;
import app.media3.NetworkTipManager;

import java.io.File;
import java.util.Objects;

@UnstableApi
public class ExoMediaPlayer extends BasePlayer {

  /**
   * Created on first use by getCacheFactory and shared by every instance as the database provider
   * of each SimpleCache built in prepareItem.
   */
  private static volatile DatabaseProvider cacheFactory;

  @Nullable private IVideoView videoView;
  /**
   * Replaced on every prepare; buildMediaItem takes urls from it in order, so each retry moves one
   * url further.
   */
  @Nullable private UrlPlaylist playbackItem;

  private ExoPlayer player = null;
  /**
   * Delay in milliseconds between two progress ticks, roughly 16 ticks a second at 60.
   */
  private int updateIntervalMs = 60;
  /**
   * Speed the caller asked for; syncSpeed reapplies it after pause, resume and stop when the
   * player's actual speed differs.
   */
  private float speed = 1f;

  @Nullable private NetworkTipManager cellularAssist = null;

  private final Handler handler;

  private final DualChannelDataSourceFactory assistFactory;

  private final ProgressTicker progressTicker;

  /**
   * Last values forwarded by updateTimeline. The sentinel is negative and updateTimeline drops
   * negative readings, so the first valid reading always differs and is reported.
   */
  private long lastPosition = -9223372036854775807L;
  private long lastDuration = -9223372036854775807L;

  private Context context;

  /**
   * Reset by prepare and release and set on the first STATE_READY, so notifyPrepared fires once
   * per prepared item rather than on every return to READY after buffering.
   */
  private boolean prepared = false;

  @OptIn(markerClass = UnstableApi.class)
  public ExoMediaPlayer(MediaPlayer mediaPlayer, Player2.Options options) {
    super(mediaPlayer, options);

    context = options.context;
    // Main looper, so the ticker and the listener calls it makes run on the UI thread; the same
    // handler is also given to assistFactory below.
    handler = new Handler(Looper.getMainLooper());
    cellularAssist =
        new NetworkTipManager(
            context,
            new NetworkTipManager.Listener() {
              @Override
              public void onDismissed() {}

              @Override
              public void onNoMoreRemind() {
                MediaLog.logInfo("User selected no more remind for cellular assist.");
              }

              @Override
              public void onEnable() {
                MediaLog.logInfo("User enabled cellular assist from tip dialog.");
              }
            });
    // The factory must exist before the player, whose media source factory reads through it; the
    // finished player is handed back with setPlayer right after.
    assistFactory = new DualChannelDataSourceFactory(context, handler, cellularAssist);

    player = createExoPlayer(options.context, options.decodeFlag, assistFactory);
    assistFactory.setPlayer(player);
    // In notification mode the audio attributes are set with the second argument false, so
    // ExoPlayer does not handle audio focus itself.
    if (options.notificationMode) {
      player.setAudioAttributes(
          new AudioAttributes.Builder().setUsage(5).setContentType(2).build(),
          false);
    }
    progressTicker = new ProgressTicker();
    player.addListener(playerListener2);
  }

  private void syncSpeed() {
    // If the player's actual speed differs from the stored one, setSpeed pushes the stored value;
    // for example stored 1.5 against an actual 1.0 gives setSpeed(1.5).
    float currentSpeed = currentSpeed();
    if (currentSpeed != speed) {
      setSpeed(speed);
    }
  }

  /**
   * Each run updates the timeline and schedules the next run. The chain continues until
   * stopProgressUpdates, reportError, onPlaybackEnded or release clears the handler.
   */
  private class ProgressTicker implements Runnable {
    @Override
    public void run() {
      updateTimeline();
      handler.postDelayed(this, updateIntervalMs);
    }
  }

  private void startProgressUpdates() {
    // The first tick comes after one interval, not at once; audio focus is requested together with
    // the start of updates.
    handler.postDelayed(progressTicker, updateIntervalMs);
    updateAudioFocus(true);
  }

  // Builds a media item for the next url of the playlist, or null when there is none.
  @Nullable
  private MediaItem.Builder buildMediaItem() {
    // Each successful call consumes one url through nextUrl; a null playlist, one with no next
    // url, or an empty url all give null.
    if (playbackItem == null || !playbackItem.hasNextUrl()) {
      return null;
    }

    String url = playbackItem.nextUrl();
    if (TextUtils.isEmpty(url)) {
      return null;
    }

    MediaItem.Builder builder = new MediaItem.Builder();
    builder.setUri(url);

    // Paths under /android_asset/ get an explicit audio/mpeg MIME type instead of relying on
    // detection.
    if (url.startsWith("/android_asset/")) {
      builder.setMimeType("audio/mpeg");
    }

    MediaSource mediaItem = playbackItem.getItem();
    if (mediaItem != null) {
      // The item's name becomes the media id only when non-empty.
      if (!TextUtils.isEmpty(mediaItem.getName())) {
        builder.setMediaId(mediaItem.getName());
      }
    }
    return builder;
  }

  private void prepareItem(MediaSource item) {
    // A fresh playlist per prepare, so url retries start again from the item's first url.
    playbackItem = new UrlPlaylist(item);

    String urlString = item.getUrl();
    String key = item.getCacheKey();
    MediaItem.Builder builder = buildMediaItem();

    if (builder == null) {
      reportNoMoreUrls();
      return;
    }

    DefaultMediaSourceFactory mediaSourceFactory =
        new DefaultMediaSourceFactory(assistFactory);
    // Caching counts as off until a SimpleCache is actually built; both the cache key and the url
    // must be non-empty to try.
    playbackItem.setCacheEnabled(false);
    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(urlString)) {
      MediaLog.logInfo(
          new ChunkString(256)
              .append("disable cache")
              .append(", name: ")
              .append(name)
              .burnAfterReading());

      assistFactory.setCache(null);
    } else {
      try {
        // MediaCompat picks the cache directory from the url and key; the no-op evictor never
        // removes files to stay under a size limit.
        File cacheFile = MediaCompat.getCacheFile(urlString, key);
        NoOpCacheEvictor evictor = new NoOpCacheEvictor();
        SimpleCache cache =
            new SimpleCache(
                cacheFile, evictor, getCacheFactory(context));
        assistFactory.setCache(cache);
        // The playlist's cache key becomes the custom cache key, so cached data is looked up by
        // that key instead of by the url.
        builder.setCustomCacheKey(playbackItem.getCacheKey());
        playbackItem.setCacheEnabled(true);
      } catch (Throwable e) {
        MediaLog.logError("enable cache error: ", e);
      }
    }
    // Built with a factory over assistFactory, so reads go through the dual-channel factory and,
    // when one is set, the cache.
    player.setMediaSource(mediaSourceFactory.createMediaSource(builder.build()));
    player.prepare();
  }

  private void stopProgressUpdates(boolean updateAudioFocus) {
    // Removes every pending callback and message on the handler, not only the ticker, including
    // anything posted to it through assistFactory.
    handler.removeCallbacksAndMessages(null);
    if (updateAudioFocus) {
      updateAudioFocus(false);
    }
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public static DatabaseProvider getCacheFactory(Context context) {
    // Built from the first context passed in and reused afterwards, whatever context later calls
    // pass.
    if (cacheFactory == null) {
      cacheFactory = new StandaloneDatabaseProvider(context);
    }
    return cacheFactory;
  }

  ///// 工具函数
  private float currentSpeed() {
    // Falls back to 1 when there is no player or no parameters.
    if (player == null) {
      return 1f;
    }

    PlaybackParameters parameters = player.getPlaybackParameters();
    return parameters == null ? 1f : parameters.speed;
  }

  private void retryPlayback(PlaybackException error) {
    // Retries only while the playlist reports another url; otherwise the original error goes to
    // reportError.
    if (playbackItem != null && playbackItem.hasNextUrl()) {
      MediaItem.Builder builder = buildMediaItem();
      MediaItem mediaItem = builder == null ? null : builder.build();
      if (mediaItem == null) {
        reportNoMoreUrls();
        return;
      }

      // setMediaItem leaves source creation to the player's own factory from createExoPlayer, and
      // playWhenReady makes the retry start playing once ready.
      player.setMediaItem(mediaItem);
      player.setPlayWhenReady(true);
      player.prepare();
    } else {
      reportError(error);
    }
  }

  private void reportNoMoreUrls() {
    reportError(new IllegalArgumentException("no more urls can be played"));
  }

  private void onPlaybackEnded() {
    // Ticks stop first; one final updateTimeline then forwards the last position and duration
    // before the stop and completion callbacks.
    handler.removeCallbacksAndMessages(null);
    updateTimeline();

    if (playerListener != null && playbackItem != null) {
      playerListener.onStopped(playbackItem.getItem());
    }
    if (playbackCallback != null) {
      playbackCallback.onCompleted();
    }
    if (subtitleRenderer != null) {
      subtitleRenderer.clear();
    }
    // Audio focus is released on end unless alwaysHoldAudioFocus is set.
    if (!alwaysHoldAudioFocus) {
      updateAudioFocus(false);
    }
  }

  private final Player.Listener playerListener2 =
      new Player.Listener() {
        @Override
        public void onPositionDiscontinuity(
            @NonNull final Player.PositionInfo oldPosition,
            @NonNull final Player.PositionInfo newPosition,
            final int reason) {}

        @Override
        public void onPlayWhenReadyChanged(boolean newIsPlayingState, int playbackState) {
          // Fires on any change of playWhenReady, whatever its reason.
          notifyPlayingChanged(newIsPlayingState);
        }

        @Override
        public void onPlaybackStateChanged(final int newState) {
          MediaLog.logInfo("player state: " + newState + ", name: " + name);
          // Buffering reports true; every other state reports false first, then READY, ENDED and
          // IDLE get their own handling.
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
            if (newState == Player.STATE_READY) {
              notifyPlayingChanged(player.getPlayWhenReady());
              // Only the first READY after prepare counts as prepared; later READY states after
              // rebuffering or seeking only refresh playing state and video size.
              if (prepared) {
              } else {
                ExoMediaPlayer.this.prepared = true;
                notifyPrepared();
              }
              updateVideoSize();
            }
            // IDLE, which ExoPlayer also enters after stop or an error, is treated like ENDED, so
            // both run onPlaybackEnded.
            if (isEnded() || isIdling()) {
              onPlaybackEnded();
            }
          }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
          ExoMediaPlayer.this.onPlayerError(error);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

        @Override
        public void onRepeatModeChanged(int repeatMode) {}

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
          // ExoPlayer reports 0x0 while the size is unknown; such sizes are ignored, and the pixel
          // ratio is forwarded as given.
          if (videoView != null && videoSize.width > 0 && videoSize.height > 0) {
            videoView.setVideoSize(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio);
            if (videoListener != null) {
              videoListener.onVideoSizeChanged(
                  videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio);
            }
          }
        }
      };

  private void onPlayerError(PlaybackException error) {
    // Only code 2001 is retried; every other error, and a null one, goes straight to reportError.
    if (error != null && isRetryableError(error)) {
      retryPlayback(error);
    } else {
      reportError(error);
    }
  }

  private boolean isRetryableError(PlaybackException error) {
    return error != null && error.errorCode == 2001;
  }

  @OptIn(markerClass = UnstableApi.class)
  private ExoPlayer createExoPlayer(
      Context context,
      int decryptMode,
      DataSource.Factory networkFactory) {
    // The application context is used so the player holds no reference to the caller's context.
    Context applicationContext = context.getApplicationContext();
    DefaultRenderersFactory renderersFactory = new CustomRenderersFactory(applicationContext);

    // decryptMode 2 turns decoder fallback off; 4 turns it on together with asynchronous
    // MediaCodec queueing; other values keep the renderers factory's defaults.
    if (decryptMode == 2) {
      renderersFactory.setEnableDecoderFallback(false);
    }
    if (decryptMode == 4) {
      renderersFactory.setEnableDecoderFallback(true).forceEnableMediaCodecAsynchronousQueueing();
    }

    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
    // Constant-bitrate seeking lets streams without a seek index still be seeked by estimating
    // byte offsets.
    extractorsFactory.setConstantBitrateSeekingEnabled(true);

    // This factory, with the extractors above, serves setMediaItem in retryPlayback; prepareItem
    // builds its own factory with default extractors.
    DefaultMediaSourceFactory mediaSourceFactory =
        new DefaultMediaSourceFactory(
            networkFactory, extractorsFactory);
    DefaultTrackSelector trackSelector = new DefaultTrackSelector(applicationContext);
    // Lets a track still be selected when none is reported as supported, instead of selecting
    // nothing.
    trackSelector.setParameters(
        trackSelector.getParameters().buildUpon().setExceedRendererCapabilitiesIfNecessary(true).build());
    return new ExoPlayer.Builder(applicationContext)
        .setRenderersFactory(renderersFactory)
        .setTrackSelector(trackSelector)
        .setMediaSourceFactory(mediaSourceFactory)
        .build();
  }

  private void notifyPrepared() {
    if (videoListener != null) {
      videoListener.onFirstFrameRendered();
    }
  }

  ///// cellular assist
  private void releaseCellularAssist() {
    if (assistFactory != null) {
      assistFactory.releaseCache();
    }
  }

  // state
  private void reportError(Throwable error) {
    // Logs, counts the failure, notifies both listeners, then clears the handler so progress ticks
    // stop.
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
    handler.removeCallbacksAndMessages(null);
  }

  // audio focus-play state
  private void notifyPlayingChanged(boolean playing) {
    if (playing) {
      if (playerListener != null && playbackItem != null) {
        playerListener.onCompleted(playbackItem.getItem());
      }
      if (playbackCallback != null) {
        playbackCallback.onPlaying();
      }
    } else {
      if (playerListener != null && playbackItem != null) {
        playerListener.onPrepared(playbackItem.getItem());
      }
      if (playbackCallback != null) {
        playbackCallback.onPaused();
      }
    }
  }

  private void updateTimeline() {
    // Nothing is reported while the current item is MediaItem.EMPTY.
    if (Objects.equals(player.getCurrentMediaItem(), MediaItem.EMPTY)) {
      MediaLog.logWarn(
          "updateTimeline time line empty, name: " + name);
      return;
    }
    long position = getPosition();
    long duration = getDuration();
    // A position past a known duration is clamped: position 10500 with duration 10000 is reported
    // as 10000.
    if (position > duration && position > 0 && duration > 0) {
      position = duration;
    }
    // Negative values, such as -1 from getDuration when no item is loaded or ExoPlayer's unset
    // duration, are skipped.
    if (position < 0 || duration < 0) {
      return;
    }
    // Identical readings are not forwarded, so a paused or stalled player emits nothing on each
    // tick.
    if (position == lastPosition && duration == lastDuration) {
      return;
    }
    lastPosition = position;
    lastDuration = duration;
    if (playerListener != null) {
      playerListener.onSeek(position, duration);
    }
    if (playbackItem != null && subtitleRenderer != null) {
      // The subtitle cue is looked up by the clamped position on each changed tick.
      subtitleRenderer.show(playbackItem.getSubtitleCue(position));
    }
    if (playbackCallback != null) {
      playbackCallback.onProgress(position, duration);
    }
  }

  private void updateVideoSize() {
    if (videoView == null) {
      return;
    }

    if (isIdling() || isEnded()) {
      return;
    }

    int videoWidth = player.getVideoSize().width;
    int videoHeight = player.getVideoSize().height;
    if (videoWidth > 0 && videoHeight > 0) {
      // The pixel ratio is passed as 1 here, while onVideoSizeChanged forwards the player's own
      // ratio.
      videoView.setVideoSize(videoWidth, videoHeight, 1);
      if (videoListener != null) {
        videoListener.onVideoSizeChanged(videoWidth, videoHeight, 1);
      }
    }
  }

  @Override
  public void play(MediaSource mediaItem) {
    // release clears context, so play on a released player becomes a logged no-op.
    if (context == null) {
      MediaLog.logWarn("play but context is null, name: " + name);
      return;
    }
    MediaTracker.trackPlayStart(context);
    // prepare resets prepared and loads the first url; resume then sets playWhenReady and starts
    // ticks, so playback begins once ready.
    prepare(mediaItem);
    resume();
  }

  public void setVolume(float volume) {
    MediaLog.logDebug("volume " + volume + ", name: " + name);
    if (player != null) {
      player.setVolume(volume);
    }
  }

  @Override
  public boolean isPaused() {
    // Ready with playWhenReady off; a buffering player with playWhenReady off is neither paused
    // nor playing here.
    return player != null
        && player.getPlaybackState() == Player.STATE_READY
        && !player.getPlayWhenReady();
  }

  @Override
  public void prepare(MediaSource mediaItem) {
    MediaLog.logInfo(
        new ChunkString(128).append("prepare, name: ").append(name).burnAfterReading());
    prepared = false;
    prepareItem(mediaItem);
  }

  @Nullable
  @Override
  public MediaSource getCurrentItem() {
    return playbackItem == null ? null : playbackItem.getItem();
  }

  @Override
  public long getDuration() {
    try {
      if (player == null) {
        return 0L;
      }
      // Returns the player's duration, which ExoPlayer leaves unset while unknown; -1 when there
      // is no item.
      if (player.getCurrentMediaItem() != null
          && !player.getCurrentMediaItem().equals(MediaItem.EMPTY)) {
        return player.getDuration();
      }
      return -1L;
    } catch (Throwable e) {
      MediaLog.logWarn("get duration error: " + e + ", name: " + name);
      return 1L;
    }
  }

  @Override
  public long getPosition() {
    try {
      return player == null || Objects.equals(player.getCurrentMediaItem(), MediaItem.EMPTY)
          ? 0
          : player.getCurrentPosition();
    } catch (Throwable e) {
      MediaLog.logWarn("get position error: " + e + ", name: " + name);
      return 0;
    }
  }

  @Override
  public MediaPlayer.RepeatMode getRepeatMode() {
    if (player == null) {
      return MediaPlayer.RepeatMode.REPEAT_MODE_OFF;
    } else {
      // Only REPEAT_MODE_ONE maps through; REPEAT_MODE_ALL on the player reads as off.
      return player.getRepeatMode() == Player.REPEAT_MODE_ONE
          ? MediaPlayer.RepeatMode.REPEAT_MODE_ONE
          : MediaPlayer.RepeatMode.REPEAT_MODE_OFF;
    }
  }

  @Override
  public float getSpeed() {
    return speed;
  }

  @Override
  public boolean isEnded() {
    return player != null && player.getPlaybackState() == Player.STATE_ENDED;
  }

  @Override
  public boolean isIdling() {
    return player != null && player.getPlaybackState() == Player.STATE_IDLE;
  }

  @Override
  public boolean isLoading() {
    return player != null && player.getPlaybackState() == Player.STATE_BUFFERING;
  }

  @Override
  public boolean isPlaying() {
    return player != null
        && player.getPlaybackState() == Player.STATE_READY
        && player.getPlayWhenReady();
  }

  @Override
  public void setDucked(boolean ducked) {
    // Ducking drops volume to 0.2 instead of pausing, and un-ducking sets full volume, not an
    // earlier custom value.
    setVolume(ducked ? 0.2f : 1f);
  }

  @Override
  public void setRepeatMode(MediaPlayer.RepeatMode repeatMode) {
    if (player == null) {
      return;
    }
    // Compared through getRepeatMode, so asking for OFF while the player is in REPEAT_MODE_ALL
    // counts as no change.
    if (getRepeatMode() == repeatMode) {
      MediaLog.logDebug(
          "repeat mode do not need to changed, ignore, name: " + name);
      return;
    }

    @Player.RepeatMode
    int newRepeatMode = (repeatMode == MediaPlayer.RepeatMode.REPEAT_MODE_ONE
            ? Player.REPEAT_MODE_ONE
            : Player.REPEAT_MODE_OFF);
    // Any mode other than REPEAT_MODE_ONE becomes REPEAT_MODE_OFF.
    player.setRepeatMode(newRepeatMode);
  }

  @Override
  public void pause() {
    if (player != null) {
      player.setPlayWhenReady(false);
    }
    // Ticks stop; audio focus is given up only when alwaysHoldAudioFocus is off, then the stored
    // speed is reapplied.
    stopProgressUpdates(!alwaysHoldAudioFocus);
    syncSpeed();
  }

  @Override
  public void release() {
    super.release();
    MediaLog.logDebug("release player, name: " + name);
    // stop runs while the listener is still attached, so its state change can still reach the
    // callbacks; only then is the listener removed and the player released.
    stop();
    player.removeListener(playerListener2);
    player.release();
    releaseCellularAssist();
    if (cellularAssist != null) {
      cellularAssist.hideTip();
    }
    if (bufferingListener != null) {
      bufferingListener = null;
    }
    handler.removeCallbacks(progressTicker);
    videoView = null;
    prepared = false;
    // PlayerLifecycle hears of the release once, since context is cleared right after and a second
    // release skips this.
    if (context != null)  {
      PlayerLifecycle.onPlayerReleased();
    }
    context = null;
  }

  @Override
  public void resume() {
    if (player != null) {
      player.setPlayWhenReady(true);
    }
    // Ticks restart and audio focus is requested on every resume.
    startProgressUpdates();
    syncSpeed();
  }

  @Override
  public void seek(long position) {
    MediaLog.logDebug("seek " + position + ", name: " + name);
    if (player == null || playbackItem == null || position < 0) {
      return;
    }
    try {
      // ended reset player
      boolean newPlayer = isEnded() || isIdling();

      // 如果开启了cache并且当前状态为播放结束，需要重新生成cachedataSource地址
      if (playbackItem.isCacheEnabled() && newPlayer) {
        // play prepares the item again from its first url and resumes, so the seek below lands in
        // a newly built cache-backed source.
        MediaLog.logInfo(
                "cache enable, current state need to reload: , name: " + name);
          play(playbackItem.getItem());
      }

      // 如果当前状态为新播放,需要重新监听回调
      if (newPlayer) {
        MediaLog.logInfo("seek, attach listener, name: " + name);
        // Ticks were cleared when playback ended or stopped, so they restart for the seek position
        // to be reported.
        startProgressUpdates();
      }
        // Position is in milliseconds, as seekTo expects; negative positions were rejected above.
        player.seekTo(position);
    } catch (Throwable e) {
      MediaLog.logError("seek error: ", e);
    }
  }

  @Override
  public void setSpeed(float speed) {
    if (player == null) {
      return;
    }
    if (speed <= 0) {
      // Zero or negative speed throws, but only when a player exists.
      throw new IllegalArgumentException("invalid speed: " + speed);
    }
    // An unchanged speed also leaves the stored value untouched.
    if (currentSpeed() == speed) {
      MediaLog.logInfo("speed do not need to change, ignore, name: " + name);
      return;
    }
    this.speed = speed;
    PlaybackParameters parameters = new PlaybackParameters(speed);
    player.setPlaybackParameters(parameters);
  }

  @Override
  public void stop() {
    MediaLog.logDebug("stop player, name: " + name);
    stopProgressUpdates(true);
    // stop then clearMediaItems leaves the player with no current item, and getPosition,
    // getDuration and updateTimeline treat that as no media.
    player.stop();
    player.clearMediaItems();
    handler.removeCallbacks(progressTicker);
    if (cellularAssist != null) {
      cellularAssist.sendCloseBroadcast();
    }

    // Resetting lastPosition lets the next item's first reading be reported even if it matches the
    // old position.
    if (lastPosition != -9223372036854775807L) {
      lastPosition = -9223372036854775807L;
    }
    syncSpeed();
  }

  // player view
  @Override
  protected void bindSurface(Surface surface, IVideoView videoView) {
    // The old surface is detached first and the new one attached only if valid; the video size is
    // then pushed to the new view.
    player.clearVideoSurface();
    this.videoView = videoView;
    if (surface != null && surface.isValid()) {
      player.setVideoSurface(surface);
    }
    updateVideoSize();
  }
}
