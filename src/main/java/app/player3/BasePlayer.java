/*
 * Holds what every playback backend shares: the listeners a subclass notifies, the video view
 * whose surface it follows, and audio focus. Subclasses implement bindSurface and the playback
 * calls. updateAudioFocus keeps hasAudioFocus in step with requests, and system focus changes come
 * back through onAudioFocusChange, which acts through the subclass's own pause and setDucked.
 * release gives back focus and unhooks the view, so subclasses call super.release() from their
 * own.
 */
package app.player3;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;
import com.solvilix.tools.media.widget.video.IVideoView;
import com.solvilix.tools.media.widget.video.VideoRenderer;

import app.media.MediaLog;
import app.media2.LegacyKeyListener;
import app.media2.MediaErrorListener;
import app.media2.MediaSource;
import app.media2.PlayerListener;
import app.media2.VideoListener;

import es.PlaybackCallback;

import fs.BufferingListener;

/**
 * What every backend shares: its listeners, the bound video view and audio focus.
 */
public abstract class BasePlayer implements Player2 {

    /**
     * Shows the cue at the current position; nothing in this build sets one.
     */
    public interface SubtitleRenderer {

        void show(@Nullable SubtitleCue cue);

        void clear();
    }

    /**
     * The front-end player, passed to the focus interceptor with each focus change.
     */
    protected final MediaPlayer mediaPlayer;
    protected final String name;
    /**
     * When set, subclasses keep focus on pause, stop and end of playback instead of abandoning it.
     */
    protected final boolean alwaysHoldAudioFocus;

    protected PlayerListener playerListener;
    protected PlaybackCallback playbackCallback;
    protected BufferingListener bufferingListener;
    protected VideoListener videoListener;
    protected SubtitleRenderer subtitleRenderer;

    /**
     * Receives each focus change code through onError before the player acts on it; returning true
     * stops the default handling.
     */
    private MediaErrorListener focusInterceptor;
    private LegacyKeyListener legacyListener;
    private IVideoView boundView;

    private final AudioManager audioManager;
    private final AudioFocusRequest focusRequest;
    /**
     * True only after a granted request, until focus is abandoned or permanently lost; transient
     * losses leave it set.
     */
    private boolean hasAudioFocus;

    public BasePlayer(MediaPlayer mediaPlayer, Player2.Options options) {
        this.mediaPlayer = mediaPlayer;
        this.name = options.name;
        this.alwaysHoldAudioFocus = options.alwaysHoldAudioFocus;
        // getSystemService may return null, which updateAudioFocus checks, so focus calls then do
        // nothing.
        this.audioManager = (AudioManager) options.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .setOnAudioFocusChangeListener(this::onAudioFocusChange)
                .build();
    }

    /**
     * Takes audio focus when playback starts and gives it back when asked.
     */
    protected void updateAudioFocus(boolean gain) {
        // A call asking for the state already held does nothing, so a second gain sends no
        // request. A denied request leaves the flag false, so the next gain asks again.
        if (audioManager == null || gain == hasAudioFocus) {
            return;
        }
        if (gain) {
            hasAudioFocus = audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            audioManager.abandonAudioFocusRequest(focusRequest);
            hasAudioFocus = false;
        }
        MediaLog.logDebug("audio focus: " + hasAudioFocus + ", name: " + name);
    }

    /**
     * The focus interceptor sees every change first; when it handles one the player does nothing.
     */
    private void onAudioFocusChange(int focusChange) {
        MediaLog.logInfo("audio focus change: " + focusChange + ", name: " + name);
        if (focusInterceptor != null && focusInterceptor.onError(mediaPlayer, focusChange)) {
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss clears the flag so the next resume requests focus anew; a
                // transient loss keeps it, so no new request follows.
                hasAudioFocus = false;
                pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking lowers volume through the subclass and the later gain restores it; a
                // gain never restarts a player paused by a transient loss.
                setDucked(true);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                setDucked(false);
                break;
            default:
                break;
        }
    }

    /**
     * Gets a null surface when the view's surface is gone or no view is bound, and a null view
     * when none is bound, so implementations must accept both.
     */
    protected abstract void bindSurface(@Nullable Surface surface, @Nullable IVideoView videoView);

    @Override
    public void playWithListener(MediaSource source, PlayerListener listener) {
        setPlayerListener(listener);
        play(source);
    }

    @Override
    public void setSurface(@Nullable Surface surface) {
        // Pairs the given surface with whichever view is bound now, which may be null.
        bindSurface(surface, boundView);
    }

    /**
     * Follows the view's surface: bound now if it exists, rebound when it is created or destroyed.
     */
    @Override
    public void bindVideoView(IVideoView view) {
        // Unhooks the old view first so its later surface events no longer reach this player.
        if (boundView != null) {
            boundView.getRenderer().setSurfaceCallback(null);
        }
        boundView = view;
        if (view == null) {
            bindSurface(null, null);
            return;
        }
        VideoRenderer renderer = view.getRenderer();
        renderer.setSurfaceCallback(new VideoRenderer.SurfaceCallback() {
            @Override
            public void onSurfaceCreated(Surface surface) {
                bindSurface(surface, boundView);
            }

            @Override
            public void onSurfaceDestroyed() {
                bindSurface(null, boundView);
            }
        });
        // Binds whatever surface the renderer holds now; a surface created later arrives through
        // the callback above.
        bindSurface(renderer.getSurface(), view);
    }

    @Override
    public void setVideoSizeListener(VideoListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    @Override
    public void setPlaybackCallback(PlaybackCallback callback) {
        this.playbackCallback = callback;
    }

    @Override
    public void setBufferingListener(@Nullable BufferingListener listener) {
        this.bufferingListener = listener;
    }

    @Override
    public void setFocusInterceptor(MediaErrorListener interceptor) {
        this.focusInterceptor = interceptor;
    }

    @Override
    public void setLegacyListener(LegacyKeyListener listener) {
        this.legacyListener = listener;
    }

    /**
     * Gives back audio focus and lets go of the video view.
     */
    @Override
    public void release() {
        // Focus is given back even with alwaysHoldAudioFocus set, since that flag only governs
        // pause, stop and end of playback.
        updateAudioFocus(false);
        if (boundView != null) {
            boundView.getRenderer().setSurfaceCallback(null);
            boundView = null;
        }
        // Other listeners stay set here; subclasses clear what they need.
        focusInterceptor = null;
        legacyListener = null;
    }
}
