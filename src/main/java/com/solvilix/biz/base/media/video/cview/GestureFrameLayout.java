/*
 * Turns drags over a video area into brightness, volume and seek changes. Every touch event goes
 * to a GestureDetector: onDown resets the mode, the first scroll chooses it from the dominant axis
 * and the half of the view where the touch began, and later scrolls adjust that one value. Drags
 * keep each value within 0 and its max and report only real changes to a GestureListener, which
 * also hears gesture start, end and single taps. An indicator with an icon and a progress bar,
 * inflated after the XML children, shows brightness or volume while dragging.
 */
package com.solvilix.biz.base.media.video.cview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solvilix.biz.base.R;

public class GestureFrameLayout extends FrameLayout implements GestureDetector.OnGestureListener {

    private static final int GESTURE_MODE_VOLUME = 1;

    private static final int GESTURE_MODE_BRIGHTNESS = 2;

    private static final int GESTURE_MODE_SEEK = 3;

    private static final int GESTURE_MODE_UNKNOWN = 4;

    /**
     * A drag across the full height or width moves a value by 1.5 times its max; half the height
     * covers 75% of the range.
     */
    private static final float SCROLL_RATIO = 1.5f;

    private GestureDetector gestureDetector;

    private View indicatorView;

    private ImageView indicatorIcon;

    private ProgressBar progressBar;

    private int volume;

    private int volumeMax;

    /**
     * Sub-unit remainder carried between scroll events so that slow drags still add up; it is
     * reset to 0 whenever the value reaches a bound.
     */
    private float volumeFraction;

    private int brightness;

    private int brightMax;

    /**
     * The same carried remainder as volumeFraction, kept for brightness.
     */
    private float brightnessFraction;

    private int seekPosition;

    private int seekMax;

    /**
     * Reset to UNKNOWN on each down and fixed by the first scroll, so a single drag cannot switch
     * between seek, volume and brightness partway through.
     */
    private int gestureMode = GESTURE_MODE_UNKNOWN;

    private GestureListener listener;

    private Drawable brightnessIcon;

    private Drawable volumeIcon;

    private Drawable volumeOffIcon;

    /**
     * The indicator is added after the XML children, so it is the last child and drawn above them.
     * The icons are loaded once here so that updateIcon can compare them by reference.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        indicatorView = LayoutInflater.from(context).inflate(R.layout.biz_tp_base_layout_gesture_indicator,
                this, false);
        indicatorIcon = indicatorView.findViewById(R.id.tools_media_exo_control_gesture_iv);
        progressBar = indicatorView.findViewById(R.id.tools_media_exo_control_gesture_pb);
        addView(indicatorView);

        brightnessIcon = ContextCompat.getDrawable(context, R.drawable.biz_tp_base_icon_brightness);
        volumeIcon = ContextCompat.getDrawable(context, R.drawable.biz_tp_base_icon_volume);
        volumeOffIcon = ContextCompat.getDrawable(context, R.drawable.biz_tp_base_icon_volume_off);
    }

    public GestureFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public GestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If the layout is built in code, onFinishInflate never runs, so the indicator views stay
        // null; the null checks below allow for that.
        initGestureDetector(context);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        gestureMode = GESTURE_MODE_UNKNOWN;
        if (listener != null) {
            listener.onGestureStart();
        }
        // Returning true here lets the detector go on to report scrolls and taps for this gesture.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (listener != null) {
            listener.onSingleTap();
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // do nothing
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The first scroll only chooses the mode and changes no value; values start changing from
        // the second scroll event.
        switch (gestureMode) {
            case GESTURE_MODE_UNKNOWN:
                determineGestureMode(e1, distanceX, distanceY);
                break;
            case GESTURE_MODE_SEEK:
                adjustSeek(distanceX);
                break;
            case GESTURE_MODE_VOLUME:
                adjustVolume(distanceY);
                break;
            case GESTURE_MODE_BRIGHTNESS:
                adjustBrightness(distanceY);
                break;
            default:
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // do nothing
    }

    private void determineGestureMode(MotionEvent e1, float distanceX, float distanceY) {
        // A mostly horizontal first step means seek. Otherwise the starting x picks brightness on
        // the left half and volume on the right, and a tie goes to the vertical modes.
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            gestureMode = GESTURE_MODE_SEEK;
            return;
        }

        float downX = e1.getX();
        if (downX < getWidth() / 2) {
            gestureMode = GESTURE_MODE_BRIGHTNESS;
        } else {
            gestureMode = GESTURE_MODE_VOLUME;
        }
    }

    /**
     * Skips setImageDrawable when the same Drawable instance is already shown.
     */
    private static void updateIcon(ImageView iv, Drawable drawable) {
        if (iv == null) {
            return;
        }
        if (iv.getDrawable() != drawable) {
            iv.setImageDrawable(drawable);
        }
    }

    private static float calculateScrollRatio(float distance, float size) {
        // A size of 0, before layout, yields no change instead of a division by zero.
        if (size != 0) {
            return (distance / size) * SCROLL_RATIO;
        } else {
            return 0;
        }
    }

    private void adjustBrightness(float distanceY) {
        // update indicator
        updateIcon(indicatorIcon, brightnessIcon);
        if (indicatorView != null) {
            if (indicatorView.getVisibility() != View.VISIBLE) {
                indicatorView.setVisibility(VISIBLE);
            }
        }

        // update brightness
        float ratio = calculateScrollRatio(distanceY, getHeight());
        // distanceY is the previous y minus the current y, so an upward drag is positive and
        // raises brightness. Example: height 1000, brightMax 255 and distanceY 10 give ratio 0.015
        // and 3.825 levels, so from 100 with no remainder the new value is 103 with 0.825 carried.
        float targetBrightness = ratio * brightMax + brightness + brightnessFraction;
        int newBrightness = (int) Math.floor(targetBrightness);
        brightnessFraction = targetBrightness - newBrightness;
        // Clamping also drops the remainder, so the next drag in the other direction starts
        // exactly from the bound.
        if (newBrightness < 0) {
            newBrightness = 0;
            brightnessFraction = 0;
        } else if (newBrightness > brightMax) {
            newBrightness = brightMax;
            brightnessFraction = 0;
        }

        // If the whole value is unchanged, neither the bar nor the listener is updated, but the
        // new remainder is kept.
        if (brightness == newBrightness) {
            return;
        } else {
            brightness = newBrightness;
        }

        // update progress
        if (progressBar != null) {
            // The max is set on every change because the bar is shared with volume, which has its
            // own max.
            progressBar.setMax(brightMax);
            progressBar.setProgress(brightness);
        }

        // notify listener
        if (listener != null) {
            listener.onBrightnessChanged(this, brightness, true);
        }
    }

    private void adjustVolume(float distanceY) {
        // The icon reflects the volume before this event, so the muted icon appears or disappears
        // one event after 0 is reached or left.
        updateIcon(indicatorIcon, volume == 0 ? volumeOffIcon : volumeIcon);
        if (indicatorView != null) {
            if (indicatorView.getVisibility() != View.VISIBLE) {
                indicatorView.setVisibility(VISIBLE);
            }
        }

        // update volume
        float ratio = calculateScrollRatio(distanceY, getHeight());
        // Uses the same whole-plus-remainder scheme as adjustBrightness, with upward drags raising
        // the volume.
        float targetVolume = ratio * volumeMax + volume + volumeFraction;
        int newVolume = (int) Math.floor(targetVolume);
        volumeFraction = targetVolume - newVolume;
        if (newVolume < 0) {
            newVolume = 0;
            volumeFraction = 0;
        } else if (newVolume > volumeMax) {
            newVolume = volumeMax;
            volumeFraction = 0;
        }

        if (volume == newVolume) {
            return;
        } else {
            volume = newVolume;
        }

        // update progress
        if (progressBar != null) {
            progressBar.setMax(volumeMax);
            progressBar.setProgress(volume);
        }

        // notify listener
        if (listener != null) {
            listener.onVolumeChanged(this, volume, true);
        }
    }

    private void adjustSeek(float distanceX) {
        if (indicatorView != null) {
            // Seeking does not use the indicator, so it stays hidden.
            if (indicatorView.getVisibility() != View.INVISIBLE) {
                indicatorView.setVisibility(INVISIBLE);
            }
        }

        // update seek position
        float ratio = -calculateScrollRatio(distanceX, getWidth());
        int newPosition = (int) (ratio * seekMax + seekPosition);
        if (newPosition < 0) {
            newPosition = 0;
        } else if (newPosition > seekMax) {
            newPosition = seekMax;
        }

        if (seekPosition == newPosition) {
            return;
        } else {
            seekPosition = newPosition;
        }

        // notify listener
        if (listener != null) {
            listener.onSeekChanged(this, seekPosition, true);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first, so onScroll and onSingleTapUp have already run
        // before endGesture below.
        boolean result = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Every UP or CANCEL ends the gesture, a tap too; returning true always keeps this view
        // receiving the whole touch stream.
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP) {
            endGesture();
        }

        return true;
    }

    /**
     * A tap receives onSingleTap before onGestureFinished. Only the end callback for the mode
     * chosen in this gesture fires, and a drag whose mode was never chosen reports none.
     */
    private void endGesture() {
        if (indicatorView != null) {
            if (indicatorView.getVisibility() != View.INVISIBLE) {
                indicatorView.setVisibility(INVISIBLE);
            }
        }

        if (listener == null) {
            return;
        }

        if (gestureMode == GESTURE_MODE_BRIGHTNESS) {
            listener.onBrightnessGestureEnd();
        } else if (gestureMode == GESTURE_MODE_VOLUME) {
            listener.onVolumeGestureEnd();
        } else if (gestureMode == GESTURE_MODE_SEEK) {
            listener.onSeekGestureEnd(seekPosition, seekMax);
        }

        listener.onGestureFinished();
    }

    private void initGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, this);
        // Long press is turned off so a finger held still cannot stop the detector from reporting
        // later scrolls.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public int getVolume() {
        return volume;
    }

    /**
     * The setters store values without clamping, keep any carried remainder, and report with
     * fromUser false.
     */
    public void setVolume(int volume) {
        this.volume = volume;
        if (listener != null) {
            listener.onVolumeChanged(this, this.volume, false);
        }
    }

    public int getVolumeMax() {
        return volumeMax;
    }

    /**
     * When a max is 0, any drag clamps its value to 0.
     */
    public void setVolumeMax(int volumeMax) {
        this.volumeMax = volumeMax;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
        if (listener != null) {
            listener.onBrightnessChanged(this, this.brightness, false);
        }
    }

    public int getBrightMax() {
        return brightMax;
    }

    public void setBrightMax(int brightMax) {
        this.brightMax = brightMax;
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
        if (listener != null) {
            listener.onSeekChanged(this, this.seekPosition, false);
        }
    }

    public int getSeekMax() {
        return seekMax;
    }

    /**
     * seekMax is also passed as the duration argument of onSeekGestureEnd.
     */
    public void setSeekMax(int seekMax) {
        this.seekMax = seekMax;
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    /**
     * fromUser is true for values changed by a drag and false for values set through the setters.
     */
    public interface GestureListener {
        void onBrightnessChanged(GestureFrameLayout view, int brightness, boolean fromUser);

        void onBrightnessGestureEnd();

        void onVolumeChanged(GestureFrameLayout view, int volume, boolean fromUser);

        void onVolumeGestureEnd();

        void onSeekChanged(GestureFrameLayout view, int position, boolean fromUser);

        void onSeekGestureEnd(int position, int duration);

        void onGestureStart();

        void onGestureFinished();

        void onSingleTap();
    }
}
