/*
 * Wraps one Player2 implementation that is picked once at construction from the builder's options.
 * Most methods are synchronized and forward to that player, so calls on one MediaPlayer are
 * serialized. A lazily created VideoBinding connects the controller, curtain and subtitle views
 * and play(MediaItem) to this player. release frees the binding first and then the player. The
 * builder only writes into a Player2.Options, which the private constructor reads.
 */
package com.solvilix.tools.media;

import android.content.Context;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;

import app.media.MediaLog;
import app.media.OptConfig;

import com.solvilix.tools.media.widget.controller.ControlsView;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;
import com.solvilix.tools.media.widget.video.IVideoView;

import es.PlaybackCallback;

import fs.BufferingListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.media2.LegacyKeyListener;
import app.media2.MediaCompat;
import app.media2.MediaErrorListener;
import app.media2.MediaSource;
import app.media2.PlayerListener;
import app.media2.VideoListener;

import app.player3.ExoMediaPlayer;
import app.player3.ExoMediaPlayer2;
import app.player3.MediaPlayerImpl;
import app.player3.Player2;
import app.player3.PlayerUtils;

public class MediaPlayer {

    /**
     * SOURCE retention means the compiler discards the annotation, so it documents int parameters
     * and adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioFocusFlag {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DecodeFlag {

    }

    public enum RepeatMode {
        /**
         * 单次播放
         */
        REPEAT_MODE_OFF,

        /**
         * 单曲循环
         */
        REPEAT_MODE_ONE,
    }

    /**
     * Final and chosen in the constructor, so the implementation cannot change for the life of
     * this object.
     */
    private final Player2 player;

    /**
     * Each setter writes one value into options and returns the builder for chaining; build hands
     * the builder to the private constructor.
     */
    public static class MediaPlayerBuilder {

        private final Player2.Options options;

        public MediaPlayerBuilder(Context context) {
            options = new Player2.Options(context);
        }

        public MediaPlayer build() {
            return new MediaPlayer(this);
        }

        public MediaPlayerBuilder setAutoPlay(boolean autoPlay) {
            options.setAlwaysHoldAudioFocus(autoPlay);
            return this;
        }

        public MediaPlayerBuilder setBufferSize(@MediaPlayer.AudioFocusFlag int mask) {
            options.setAudioFocusFlag(mask);
            return this;
        }

        public MediaPlayerBuilder setDecodeMode(@MediaPlayer.DecodeFlag int mask) {
            options.setDecodeFlag(mask);
            return this;
        }

        public MediaPlayerBuilder setCacheName(@NonNull String id) {
            options.setName(id);
            return this;
        }

        public MediaPlayerBuilder setHardwareDecode(boolean hardwareDecode) {
            options.setNotificationMode(hardwareDecode);
            return this;
        }

        public MediaPlayerBuilder setLogEnabled(boolean optHardware) {
            options.setLowLatencyMode(optHardware);
            return this;
        }

        /**
         * Used by the private constructor's log line, which prints the options.
         */
        @NonNull
        @Override
        public String toString() {
            return "Builder{" +
                    "mOptions=" + options +
                    '}';
        }
    }

    public synchronized void setPlayerListener(VideoListener sizeListener) {
        player.setVideoSizeListener(sizeListener);
    }

    public synchronized void setVideoView(IVideoView view) {
        player.bindVideoView(view);
    }

    public synchronized void stop() {
        player.stop();
    }

    @Nullable
    public synchronized MediaSource getCurrentItem() {
        return player.getCurrentItem();
    }

    public synchronized long getDuration() {
        return player.getDuration();
    }

    public synchronized long getPosition() {
        return player.getPosition();
    }

    public synchronized RepeatMode getRepeatMode() {
        return player.getRepeatMode();
    }

    public synchronized float getSpeed() {
        return player.getSpeed();
    }

    public synchronized boolean isEnded() {
        return player.isEnded();
    }

    public synchronized boolean isIdling() {
        return player.isIdling();
    }

    public synchronized boolean isLoading() {
        return player.isLoading();
    }

    public synchronized boolean isPrepared() {
        return player.isPaused();
    }

    public synchronized boolean isPlaying() {
        return player.isPlaying();
    }

    public synchronized void pause() {
        player.pause();
    }

    public synchronized void setItem(MediaSource item) {
        player.play(item);
    }

    @Deprecated
    public synchronized void prepare(MediaSource itemId, PlayerListener callback) {
        player.playWithListener(itemId, callback);
    }

    public synchronized void addCallback(MediaSource itemId) {
        player.prepare(itemId);
    }

    public synchronized void release() {
        // The binding exists only if a view or play call created it; it is released before the
        // player it is wired to.
        if (videoBinding != null) {
            videoBinding.release();
        }
        player.release();
    }

    public synchronized void resume() {
        player.resume();
    }

    public synchronized void seek(long offset) {
        player.seek(offset);
    }

    public synchronized void setStateListener(MediaErrorListener buffer) {
        player.setFocusInterceptor(buffer);
    }

    public synchronized void setMediaSource(@NonNull PlaybackCallback listener) {
        player.setPlaybackCallback(listener);
    }

    public synchronized void setSubtitle(@Nullable BufferingListener listener) {
        player.setBufferingListener(listener);
    }

    public synchronized void setLooping(boolean enable) {
        player.setDucked(enable);
    }

    public synchronized void setPlayerCallback(PlayerListener listener) {
        // The choice is made at each call: when MediaCompat.isCacheCleaned() returns true, the
        // listener is wrapped in a PlayerCallbackProxy that logs every callback before forwarding
        // it; otherwise the listener is passed to the player unchanged.
        player.setPlayerListener(MediaCompat.isCacheCleaned() ? new PlayerCallbackProxy(listener) : listener);
    }

    @Deprecated
    public void setEventListener(LegacyKeyListener bufferListener) {
        player.setLegacyListener(bufferListener);
    }

    public synchronized void setRepeatMode(RepeatMode mode) {
        player.setRepeatMode(mode);
    }

    public synchronized void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public synchronized void setSurface(@Nullable Surface surface) {
        player.setSurface(surface);
    }

    /** 视频页的控制栏、幕布、字幕与播放回调, 经 VideoBinding 连到播放器 */
    private VideoBinding videoBinding;

    /**
     * Synchronized, so concurrent first callers share one binding. The binding is given this
     * facade, not the inner player.
     */
    private synchronized VideoBinding videoBinding() {
        if (videoBinding == null) {
            videoBinding = new VideoBinding(this);
        }
        return videoBinding;
    }

    /**
     * Unsynchronized alias; the synchronized method it calls provides the locking.
     */
    public void seekTo(long position) {
        seek(position);
    }

    public boolean isCompleted() {
        return isEnded();
    }

    public boolean isFailed() {
        // Creates the binding if it does not exist yet.
        return videoBinding().isFailed();
    }

    public boolean hasError() {
        return isFailed();
    }

    public void setControllerView(ControlsView view) {
        // Setting any of these views creates the binding on first use.
        videoBinding().setControls(view);
    }

    public void setCurtainView(CurtainView view) {
        videoBinding().setCurtain(view);
    }

    public void setSubtitleView(SubtitleView view) {
        videoBinding().setSubtitleView(view);
    }

    /**
     * 播放一个视频, listener 可为 null
     */
    public void play(MediaItem item, @Nullable MediaPlayerListener listener) {
        videoBinding().play(item, listener);
    }

    public MediaPlayer(Context context) {
        // Defaults: decode and focus flags resolved from the context by PlayerUtils, autoplay off,
        // and cache name "default".
        this(new MediaPlayerBuilder(context)
                .setDecodeMode(PlayerUtils.resolveDecodeFlag(context))
                .setBufferSize(PlayerUtils.resolveFocusFlag(context))
                .setAutoPlay(false)
                .setCacheName("default"));
    }

    /**
     * Opts in to media3's unstable API for the player construction below.
     */
    @OptIn(markerClass = UnstableApi.class)
    private MediaPlayer(MediaPlayerBuilder builder) {
        MediaLog.logInfo("options: " + builder.options);
        // For example, compatMode false with OptConfig enabled gives ExoMediaPlayer, and
        // compatMode false with it disabled gives ExoMediaPlayer2. Each implementation receives
        // this facade and the options.
        this.player = builder.options.compatMode ? new MediaPlayerImpl(this, builder.options) : OptConfig.isOptEnabled(builder.options.context) ? new ExoMediaPlayer(this, builder.options) : new ExoMediaPlayer2(this, builder.options);
    }

}
