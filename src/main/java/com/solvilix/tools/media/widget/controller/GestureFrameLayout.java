/*
 * Turns touch drags over a FrameLayout into seek, brightness and volume changes, and shows an
 * inflated icon-and-progress indicator while brightness or volume changes. onTouchEvent feeds
 * every event to a GestureDetector. onDown resets the mode and reports a gesture start, the first
 * scroll picks the mode, and later scrolls adjust the value through the shared ratio scaling,
 * clamp it to its range and report it with fromUser true. On up or cancel, endTouch hides the
 * indicator, reports the final value for the chosen mode and then the gesture end. The value
 * setters report with fromUser false; the maxima setters report nothing.
 */
package com.solvilix.tools.media.widget.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import logging.Logger;
import com.solvilix.listen.R;

public class GestureFrameLayout extends FrameLayout implements GestureDetector.OnGestureListener {
    /**
     * Gesture modes. NONE means no mode has been chosen since the last down event, and onScroll
     * ignores LONG_PRESS.
     */
    private final int GESTURE_NONE = 4;
    private final int GESTURE_VOLUME = 1;
    private final int GESTURE_BRIGHTNESS = 2;
    private final int GESTURE_SEEK = 3;
    private final int GESTURE_LONG_PRESS = 5;
    private View indicatorView;
    private ImageView gestureIcon;
    private ProgressBar gestureProgress;
    private GestureDetector gestureDetector;
    private int gestureMode = GESTURE_NONE;

    private int volume;
    /**
     * Volume on a 0–100 scale, derived from volume and volumeMaxValue; drags change this value and
     * recompute volume from it.
     */
    private int volumePercent;
    private int volumeMaxValue = 100;
    private Drawable volumeDrawable;
    private Drawable volumeOffDrawable;

    private int position;
    private int positionMax;
    /**
     * The position span covered by a full-width seek drag; -1 or any value not above zero makes
     * the span scale with positionMax instead.
     */
    private int seekGestureBaseTime = -1;

    private int brightness;
    private int brightMax;
    private Drawable brightnessDrawable;

    private GestureChangeListener listener;
    private LongPressListener longPressListener;

    public GestureFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public GestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Only seek_gesture_base_time is read; without it the field keeps -1.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,  R.styleable.tools_media_GestureFrameLayout, 0, 0);
            if (typedArray.hasValue(R.styleable.tools_media_GestureFrameLayout_tools_media_seek_gesture_base_time)) {
                seekGestureBaseTime = typedArray.getInt(R.styleable.tools_media_GestureFrameLayout_tools_media_seek_gesture_base_time, -1);
            }
            typedArray.recycle();
        }
        initGestureDetector(context);
    }

    private void initGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, this);
        // Long press starts disabled; once setIsLongPressEnabled turns it on, onLongPress can
        // switch the mode.
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        // The indicator is inflated without attaching and then added, so it becomes the last child
        // and is drawn after the children from XML. Until this runs, indicatorView and its
        // children are null, which the methods below check.
        indicatorView = LayoutInflater.from(context).inflate(R.layout.tools_media_layout_gesture_indicator, this, false);
        gestureIcon =  indicatorView.findViewById(R.id.tools_media_exo_control_gesture_iv);
        gestureProgress =  indicatorView.findViewById(R.id.tools_media_exo_control_gesture_pb);
        addView(indicatorView);

        brightnessDrawable = ContextCompat.getDrawable(context, R.drawable.tools_media_icon_brightness);
        volumeDrawable = ContextCompat.getDrawable(context, R.drawable.tools_media_icon_volume);
        volumeOffDrawable = ContextCompat.getDrawable(context, R.drawable.tools_media_icon_volume_off);
    }

    public void setVolume(int volume) {
        this.volume = volume;
        // Example: volume 3 with volumeMaxValue 12 gives 3 / 12 * 100 = 25, truncated to an int.
        this.volumePercent = (int) (volume * 1f / volumeMaxValue * 100);
        if (listener != null) {
            listener.onVolumeChanged(this, volume, false);
        }
    }

    public void setVolumeMax(int volumeMax) {
        // Zero or negative maxima are ignored, which keeps the divisions by volumeMaxValue
        // non-zero; no listener call is made.
        if (volumeMax <= 0) {
            return;
        }
        this.volumeMaxValue = volumeMax;
        volumePercent = (int) (volume * 1f / volumeMaxValue * 100);
    }

    public int getVolume() {
        return volume;
    }

    public int getVolumeMax() {
        return volumeMaxValue;
    }

    public void setPositionMax(int positionMax) {
        this.positionMax = positionMax;
    }

    public int getPositionMax() {
        return this.positionMax;
    }

    public void setPosition(int position) {
        this.position = position;
        if (listener != null) {
            listener.onPositionChanged(this, position, false);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setBrightMax(int brightMax) {
        this.brightMax = brightMax;
    }

    public int getBrightMax() {
        return brightMax;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
        if (listener != null) {
            listener.onBrightnessChanged(this, brightness, false);
        }
    }

    public int getBrightness() {
        return brightness;
    }

    public void setIsLongPressEnabled(boolean isLongPressEnabled) {
        // The detector exists from construction, so this can be called before inflation finishes.
        gestureDetector.setIsLongpressEnabled(isLongPressEnabled);
    }

    public void setListener(GestureChangeListener listener) {
        this.listener = listener;
    }

    public void setLongPressListener(LongPressListener listener) {
        this.longPressListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Every new touch clears the previous mode, so the first onScroll of this touch chooses a
        // fresh one.
        gestureMode = GESTURE_NONE;
        logGesture("start touch");
        if (listener != null) {
            listener.onGestureStart(this);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (listener != null) {
            listener.onSingleTap(this);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent motionEvent1, float distanceX, float distanceY) {
        switch (gestureMode) {
            case GESTURE_VOLUME:
                adjustVolume(distanceY);
                break;
            case GESTURE_BRIGHTNESS:
                adjustBrightness(distanceY);
                break;
            case GESTURE_SEEK:
                adjustPosition(distanceX);
                break;
            case GESTURE_NONE:
                // The event that picks the mode changes no value; adjustments start with the next
                // scroll.
                determineGestureMode(event, distanceX, distanceY);
                break;
        }
        return true;
    }

    /**
     * Scales a scroll distance by the view's size, times 1.5, so a drag over the whole width or
     * height moves 150% of the range. A zero size, as before layout, gives 0 and no change.
     */
    private static float ratio(float delta, float scale) {
        if (scale == 0) {
            return 0f;
        }
        return (delta / scale) * 1.5f;
    }

    private static void logGesture(String msg) {
        Logger.d("GestureLayout", msg);
    }

    // Horizontal scrolls seek; vertical scrolls adjust brightness on the left half, volume on the right.
    private void determineGestureMode(MotionEvent event, float distanceX, float distanceY) {
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            gestureMode = GESTURE_SEEK;
        } else {
            // Ties between the axes count as vertical, and an x of exactly half the width counts
            // as the right half.
            if (event.getX() < getWidth() / 2) {
                gestureMode = GESTURE_BRIGHTNESS;
            } else {
                gestureMode = GESTURE_VOLUME;
            }
        }
    }

    private void adjustPosition(float v) {
        // The seek gesture shows no indicator from this view.
        if (indicatorView != null && indicatorView.getVisibility() != INVISIBLE) {
            indicatorView.setVisibility(INVISIBLE);
        }
        // GestureDetector reports distance as previous minus current x, so the sign flip makes a
        // rightward drag move forward.
        v = -ratio(v, getWidth());
        float offset;
        // Example: a width of 1000 and a 100-pixel rightward move give v = 0.15. With positionMax
        // 60000 and no usable base time, the offset is 9000. With base time 30000 and positionMax
        // 600000, it is 0.15 / 1.5 * 30000 = 3000, so a full-width drag spans exactly the base
        // time.
        if (seekGestureBaseTime <= 0 || positionMax <= seekGestureBaseTime) {
            offset = v * positionMax;
        } else {
            offset = v / 1.5f * seekGestureBaseTime;
        }

        int newPosition = (int) (offset + position);
        if (newPosition < 0) {
            newPosition = 0;
        } else if (newPosition > positionMax) {
            newPosition = positionMax;
        }

        // Unchanged positions, including ones clamped at 0 or positionMax, produce no listener
        // call.
        if (position == newPosition) {
            return;
        }

        position = newPosition;
        if (listener != null) {
            listener.onPositionChanged(this, newPosition, true);
        }
    }

    private void adjustBrightness(float v) {
        // The indicator is refreshed before it appears, so it shows the brightness icon and the
        // current level.
        if (indicatorView != null && indicatorView.getVisibility() != VISIBLE) {
            updateBrightnessIndicator();
            indicatorView.setVisibility(VISIBLE);
        }
        // distanceY is previous minus current y, so dragging upward raises brightness.
        v = ratio(v, getHeight());

        // brightMax defaults to 0, which clamps every result to 0 until setBrightMax is called.
        int newBright = (int) (brightness + v * brightMax);
        if (newBright < 0) {
            newBright = 0;
        } else if (newBright > brightMax) {
            newBright = brightMax;
        }

        if (brightness == newBright) {
            return;
        }
        Logger.d("GestureLayout", "brightness " + newBright);
        brightness = newBright;
        updateBrightnessIndicator();
        if (listener != null) {
            listener.onBrightnessChanged(this, brightness, true);
        }
    }

    private void adjustVolume(float v) {
        if (indicatorView != null && indicatorView.getVisibility() != VISIBLE) {
            updateVolumeIndicator();
            indicatorView.setVisibility(VISIBLE);
        }
        // Volume is adjusted on the 0–100 percent scale rather than in raw volume steps, so a
        // given drag changes the same percentage whatever volumeMaxValue is.
        v = ratio(v, getHeight()) * 100;
        int newVolumePercent = (int) (volumePercent + v);
        if (newVolumePercent < 0) {
            newVolumePercent = 0;
        } else if (newVolumePercent > 100) {
            newVolumePercent = 100;
        }

        if (volumePercent == newVolumePercent) {
            return;
        }
        Logger.d("GestureLayout", "volume " + newVolumePercent);
        volumePercent = newVolumePercent;
        // Example: 40 percent with volumeMaxValue 15 maps back to volume 6.
        volume = (int) (newVolumePercent * 1f / 100 * volumeMaxValue);
        updateVolumeIndicator();
        if (listener != null) {
            listener.onVolumeChanged(this, volume, true);
        }
    }

    private void endTouch() {
        // Runs for every up or cancel, whatever the mode, and hides the indicator before any
        // callback.
        if (indicatorView != null && indicatorView.getVisibility() != INVISIBLE) {
            indicatorView.setVisibility(INVISIBLE);
        }
        logGesture("stop touch");
        if (listener == null) {
            return;
        }
        if (gestureMode == GESTURE_BRIGHTNESS) {
            logGesture("onBrightnessSelected");
            listener.onBrightnessSelected(this, brightness);
        } else if (gestureMode == GESTURE_VOLUME) {
            logGesture("onVolumeSelected");
            listener.onVolumeSelected(this, volume);
        } else if (gestureMode == GESTURE_SEEK) {
            logGesture("onSeekSelected");
            listener.onSeekSelected(this, position);
        } else if (gestureMode == GESTURE_LONG_PRESS) {
            logGesture("onLongPressEnd");
            if (longPressListener != null) {
                longPressListener.onLongPressEnd();
            }
        }
        // The selected-value callback for the mode, if there is one, comes before onGestureEnd.
        listener.onGestureEnd(this);
    }

    private void updateBrightnessIndicator() {
        if (gestureIcon != null) {
            setIndicatorDrawable(gestureIcon, brightnessDrawable);
        }
        if (gestureProgress != null) {
            gestureProgress.setMax(brightMax);
            gestureProgress.setProgress(brightness);
        }
    }

    private void updateVolumeIndicator() {
        if (gestureIcon != null) {
            // The muted icon shows only at exactly 0 percent.
            setIndicatorDrawable(gestureIcon, volumePercent == 0 ? volumeOffDrawable : volumeDrawable);
        }
        if (gestureProgress != null) {
            gestureProgress.setMax(100);
            gestureProgress.setProgress(volumePercent);
        }
    }

    private static void setIndicatorDrawable(ImageView imageView, Drawable drawable) {
        if (imageView == null) {
            return;
        }
        Drawable oldDrawable = imageView.getDrawable();
        // Skips setImageDrawable when the same drawable is already shown, which happens on most
        // scroll steps.
        if (oldDrawable != drawable) {
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // From here onScroll ignores further movement for this touch, and endTouch reports
        // onLongPressEnd.
        gestureMode = GESTURE_LONG_PRESS;
        if (longPressListener != null) {
            longPressListener.onLongPress();
        }
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        // Flings are not handled; the release is handled in onTouchEvent through endTouch.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is not used; returning true below keeps this view receiving the
        // rest of each gesture, including events the detector did not consume.
        boolean result = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            endTouch();
        }
        return true;
    }

    /**
     * Notified when a long press is detected and again when that touch ends.
     */
    public interface LongPressListener {
        public void onLongPress();

        public void onLongPressEnd();

    }

    /**
     * Receives gesture start and end, live value changes with a fromUser flag (true from drags,
     * false from the setters), and each final value when a drag ends.
     */
    public interface GestureChangeListener {
        public void onSingleTap(GestureFrameLayout view);

        public void onGestureStart(GestureFrameLayout view);

        public void onVolumeSelected(GestureFrameLayout view, int volume);

        public void onBrightnessSelected(GestureFrameLayout view, int brightness);

        public void onSeekSelected(GestureFrameLayout view, int position);

        public void onPositionChanged(GestureFrameLayout view, int newPosition, boolean fromUser);

        public void onVolumeChanged(GestureFrameLayout view, int newVolume, boolean fromUser);

        public void onBrightnessChanged(GestureFrameLayout view, int newBrightness, boolean fromUser);

        public void onGestureEnd(GestureFrameLayout view);
    }
}
