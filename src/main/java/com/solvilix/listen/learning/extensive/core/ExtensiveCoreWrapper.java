/*
 * Wraps an ExtensiveCore delegate so its failures are reported instead of thrown. Most forwarded
 * calls sit in a try block: a RemoteException goes straight to the abstract onRemoteError, and any
 * other exception is first rewrapped as a RemoteException carrying only its message. After a
 * failure, getters return fixed defaults and void calls simply return. asBinder forwards with no
 * guard, and tryNext catches only RemoteException, so other exceptions from those two reach the
 * caller. setVideoView ties a video renderer's surface lifecycle to setSurface, so surface changes
 * travel the same guarded path.
 */
package com.solvilix.listen.learning.extensive.core;

import android.os.IBinder;
import android.os.RemoteException;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.tools.media.widget.video.IVideoView;
import com.solvilix.tools.media.widget.video.VideoRenderer;

public abstract class ExtensiveCoreWrapper implements ExtensiveCore {

    /**
     * The single delegate behind every call; it is set once in the constructor and never replaced.
     */
    private final ExtensiveCore mImpl;

    public ExtensiveCoreWrapper(ExtensiveCore impl) {
        this.mImpl = impl;
    }

    /**
     * Runs on the caller's thread inside the catch block, so any exception it throws reaches the
     * caller of the wrapped method.
     */
    abstract protected void onRemoteError(RemoteException e);

    @Override
    public void addListener(ExtensiveListener listener) {
        try {
            mImpl.addListener(listener);
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            // getMessage() may return null, which leaves the new RemoteException without a
            // message; the original exception is not attached as its cause.
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public IBinder asBinder() {
        // Not guarded, so any exception the delegate throws here propagates to the caller.
        return mImpl.asBinder();
    }

    @Override
    public long getDuration() {
        try {
            return mImpl.getDuration();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
        // A failed call reads as zero duration; position and subtitle mode use the same zero
        // default.
        return 0;
    }

    @Nullable
    @Override
    public Lesson getLesson() {
        try {
            return mImpl.getLesson();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
        // Null after a failure, so callers must null-check the result even after a lesson has been
        // prepared.
        return null;
    }

    @Override
    public long getPosition() {
        try {
            return mImpl.getPosition();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
        return 0;
    }

    @Override
    public float getSpeed() {
        try {
            return mImpl.getSpeed();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
        // A failed read reports normal rate (1f) rather than 0, so a caller that scales or divides
        // by speed still gets a neutral factor.
        return 1f;
    }

    @Override
    public int getSubtitleMode() {
        try {
            return mImpl.getSubtitleMode();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
        return 0;
    }

    @Override
    public boolean isEnded() {
        try {
            return mImpl.isEnded();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
        return false;
    }

    @Override
    public boolean isIdling() {
        try {
            return mImpl.isIdling();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
        // Unlike the other state flags, a failure here reports idle (true); together with
        // isPlaying and isLoading returning false, a failed core looks stopped rather than busy.
        return true;
    }

    @Override
    public boolean isLoading() {
        try {
            return mImpl.isLoading();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        try {
            return mImpl.isPlaying();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
        return false;
    }

    @Override
    public boolean isRepeatModeEnable() {
        try {
            return mImpl.isRepeatModeEnable();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
        return false;
    }

    @Override
    public boolean isResourceCached() {
        try {
            return mImpl.isResourceCached();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
        return false;
    }

    @Override
    public void next() {
        try {
            mImpl.next();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void pause() {
        try {
            mImpl.pause();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void prepare(Lesson lesson) {
        try {
            // The lesson is passed through unchanged; a failed prepare is reported only to
            // onRemoteError, so callers cannot learn of it from this method.
            mImpl.prepare(lesson);
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void prev() {
        try {
            mImpl.prev();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void removeListener(ExtensiveListener listener) {
        try {
            mImpl.removeListener(listener);
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void resume() {
        try {
            mImpl.resume();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void seek(long position) {
        try {
            // The position is forwarded as given and is not clamped against getDuration here.
            mImpl.seek(position);
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void setNightMode(boolean nightMode) {
        try {
            mImpl.setNightMode(nightMode);
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void setPlaybackWhenAutoNextReady(boolean orderEnable) {
        try {
            mImpl.setPlaybackWhenAutoNextReady(orderEnable);
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void setRepeatModeEnable(boolean enable) {
        try {
            mImpl.setRepeatModeEnable(enable);
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void setSpeed(float speed) {
        try {
            mImpl.setSpeed(speed);
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void setSubtitleMode(int mode) {
        try {
            mImpl.setSubtitleMode(mode);
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            mImpl.setSurface(surface);
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    /**
     * videoView and its renderer are dereferenced directly, so neither may be null.
     */
    public void setVideoView(IVideoView videoView) {
        final VideoRenderer renderer = videoView.getRenderer();
        // Surface creation and destruction are routed through setSurface so they get the same
        // error handling as direct calls; on destruction the delegate is sent null.
        renderer.setSurfaceCallback(
                new VideoRenderer.SurfaceCallback() {
                    @Override
                    public void onSurfaceCreated(Surface surface) {
                        setSurface(surface);
                    }

                    @Override
                    public void onSurfaceDestroyed() {
                        setSurface(null);
                    }
                }
        );
        // The current surface is pushed right away because a surface created before the callback
        // was registered would otherwise never reach the delegate.
        setSurface(renderer.getSurface());
    }

    @Override
    public void shutDownTimingOff() {
        try {
            mImpl.shutDownTimingOff();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void startTimingOff(int type, long delay) {
        try {
            // type and delay are forwarded without any check, so their meaning and valid ranges
            // are left to the delegate.
            mImpl.startTimingOff(type, delay);
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void stop() {
        try {
            mImpl.stop();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            onRemoteError(new RemoteException(e.getMessage()));
        }
    }

    @Override
    public void toggle() {
        try {
            mImpl.toggle();
        } catch (RemoteException e) {
            onRemoteError(e);
        } catch (Exception e) {
            // Only toggle adds a prefix to its rewrapped message, which lets onRemoteError tell
            // toggle failures apart from the otherwise identical messages of the other calls.
            onRemoteError(new RemoteException("toggle commonError:" + e.getMessage()));
        }
    }

    @Override
    public void tryNext() {
        try {
            mImpl.tryNext();
        } catch (RemoteException e) {
            onRemoteError(e);
        }
    }
}
