/*
 * Defines the backend contract the front-end media player delegates to: loading and control calls,
 * state getters, and setters for the surface, the view and the listeners. Options carries the
 * per-player setup a backend's constructor reads, and setDecodeFlag derives compatMode from the
 * decode flag.
 */
package app.player3;

import android.content.Context;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.video.IVideoView;

import app.media2.LegacyKeyListener;
import app.media2.MediaErrorListener;
import app.media2.MediaSource;
import app.media2.PlayerListener;
import app.media2.VideoListener;

import es.PlaybackCallback;

import fs.BufferingListener;

/**
 * 播放器后端: {@link MediaPlayer} 把每个调用交给它
 */
public interface Player2 {

    /**
     * decodeFlag 取此值时用系统 MediaPlayer 播放 (兼容模式)
     */
    int DECODE_FLAG_COMPAT = 1;

    /**
     * play loads the item and starts it, while prepare loads it and stays paused; MediaPlayerImpl
     * starts playback only once loading finishes.
     */
    void play(MediaSource source);

    void playWithListener(MediaSource source, PlayerListener listener);

    void prepare(MediaSource source);

    void pause();

    void resume();

    void stop();

    /**
     * MediaPlayerImpl passes the position to the system player's millisecond seek and drops
     * negative values.
     */
    void seek(long position);

    void release();

    @Nullable
    MediaSource getCurrentItem();

    /**
     * MediaPlayerImpl returns 0 for both until an item is ready.
     */
    long getDuration();

    long getPosition();

    MediaPlayer.RepeatMode getRepeatMode();

    void setRepeatMode(MediaPlayer.RepeatMode repeatMode);

    float getSpeed();

    void setSpeed(float speed);

    boolean isEnded();

    boolean isIdling();

    boolean isLoading();

    boolean isPaused();

    boolean isPlaying();

    void setDucked(boolean ducked);

    void setSurface(@Nullable Surface surface);

    void bindVideoView(IVideoView view);

    void setVideoSizeListener(VideoListener listener);

    void setPlayerListener(PlayerListener listener);

    void setPlaybackCallback(PlaybackCallback callback);

    void setBufferingListener(@Nullable BufferingListener listener);

    /**
     * The interceptor sees each audio focus change first and may take it over.
     */
    void setFocusInterceptor(MediaErrorListener interceptor);

    void setLegacyListener(LegacyKeyListener listener);

    class Options {

        /**
         * Backends take the application context from it.
         */
        public final Context context;

        /**
         * Tells players apart in the media log.
         */
        public String name;

        public int decodeFlag;

        public int audioFocusFlag;

        /**
         * 暂停、停止、播放结束时仍保留音频焦点
         */
        public boolean alwaysHoldAudioFocus;

        /**
         * 通知栏播放: 音频属性为媒体, 焦点由播放器自己管理
         */
        public boolean notificationMode;

        public boolean lowLatencyMode;

        /**
         * 用系统 MediaPlayer 播放, 由 decodeFlag 决定
         */
        public boolean compatMode;

        /**
         * https 地址可被重定向到 http; 没有调用方打开它
         */
        public boolean useHttpFallback;

        public Options(@NonNull Context context) {
            this.context = context;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDecodeFlag(int decodeFlag) {
            this.decodeFlag = decodeFlag;
            // Keeps compatMode in step: flag 1 turns it on and any other value turns it off;
            // writing decodeFlag directly leaves compatMode unchanged.
            this.compatMode = decodeFlag == DECODE_FLAG_COMPAT;
        }

        public void setAudioFocusFlag(int audioFocusFlag) {
            this.audioFocusFlag = audioFocusFlag;
        }

        public void setAlwaysHoldAudioFocus(boolean alwaysHoldAudioFocus) {
            this.alwaysHoldAudioFocus = alwaysHoldAudioFocus;
        }

        public void setNotificationMode(boolean notificationMode) {
            this.notificationMode = notificationMode;
        }

        public void setLowLatencyMode(boolean lowLatencyMode) {
            this.lowLatencyMode = lowLatencyMode;
        }

        @NonNull
        @Override
        public String toString() {
            // Context and useHttpFallback are left out of the text.
            return "Options{" +
                    "name='" + name + '\'' +
                    ", decodeFlag=" + decodeFlag +
                    ", audioFocusFlag=" + audioFocusFlag +
                    ", alwaysHoldAudioFocus=" + alwaysHoldAudioFocus +
                    ", notificationMode=" + notificationMode +
                    ", lowLatencyMode=" + lowLatencyMode +
                    ", compatMode=" + compatMode +
                    '}';
        }
    }
}
