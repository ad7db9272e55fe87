/*
 * Draws a horizontal bar whose drawable width follows progress over max, with optional progress
 * and max labels. Styled attributes supply the starting values, and updateDrawableBounds turns
 * them into drawable bounds after size, progress, max or drawable changes. onDraw paints the
 * drawable, then places the progress text by gravity and the max text at the right end of the
 * content area. The bar is clamped so the labels keep room to fit, and either label is hidden at
 * the extremes, when progress is 0 or equals max.
 */
package com.solvilix.biz.misc.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.R;
import com.solvilix.kit.DimenUtils;
import com.solvilix.lib.log.AppLogger;

public class SimpleProgressBar extends View {
    private static final String TAG = "SimpleProgressBar";

    /**
     * Any gravity not listed here falls to the default case in onDraw, which draws the text just
     * inside the bar's left end.
     */
    public static final int GRAVITY_RIGHT = 2;
    public static final int GRAVITY_CENTER = 3;
    public static final int GRAVITY_OUTSIDE_RIGHT = 4;

    private Paint progressTextPaint;
    private Paint maxTextPaint;
    private Drawable progressDrawable;
    private Rect textBounds = new Rect();

    private int progress;
    private int max;
    private int progressTextGravity;
    private int textSpacing;
    private boolean drawProgressText;
    private boolean drawMaxText;
    private String textDecorate;
    private int progressDrawableResId;

    public SimpleProgressBar(Context context) {
        this(context, null);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleProgressBar);
        try {
            progress = a.getInteger(R.styleable.SimpleProgressBar_progress, 0);
            max = a.getInteger(R.styleable.SimpleProgressBar_max, 100);

            int progressTextColor = a.getColor(R.styleable.SimpleProgressBar_progressTextColor,
                    Color.BLACK);
            int maxTextColor = a.getColor(R.styleable.SimpleProgressBar_maxTextColor,
                    Color.BLACK);
            // getDimension returns pixels, so the 14.0F default means 14 px, not 14 sp.
            float progressTextSize = a.getDimension(R.styleable.SimpleProgressBar_progressTextSize,
                    14.0F);
            float maxTextSize = a.getDimension(R.styleable.SimpleProgressBar_maxTextSize,
                    14.0F);
            // Fixed 3 dp gap between a label and the edge it sits against.
            textSpacing = DimenUtils.dpToPx(context, 3.0F);

            progressTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            progressTextPaint.setColor(progressTextColor);
            progressTextPaint.setTextSize(progressTextSize);

            maxTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maxTextPaint.setColor(maxTextColor);
            maxTextPaint.setTextSize(maxTextSize);

            setProgressDrawable(a.getDrawable(R.styleable.SimpleProgressBar_progressDrawable));
            setDrawMaxText(a.getBoolean(R.styleable.SimpleProgressBar_drawMaxText, true));
            setDrawProgressText(a.getBoolean(R.styleable.SimpleProgressBar_drawProgressText, true));
            setProgressTextGravity(a.getInt(R.styleable.SimpleProgressBar_progressTextGravity, GRAVITY_RIGHT));
            textDecorate = a.getString(R.styleable.SimpleProgressBar_textDecorate);

        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int left = getPaddingLeft();
        int top = getPaddingTop();

        if (widthMode != MeasureSpec.EXACTLY) {
            // Width fits a 160 dp track plus twice the wider of the formatted progress at max and
            // the plain max string, plus right padding. At density 2 with 30 px text, that is 320
            // + 60 + paddingRight.
            double textWidth = Math.max(Math.ceil(progressTextPaint.measureText(
                    formatProgress(max))), Math.ceil(maxTextPaint.measureText(getMaxString())));
            int outsideWidthMin = DimenUtils.dpToPx(getContext(), 160.0F);
            widthSize = (outsideWidthMin + (int) textWidth * 2) + getPaddingRight();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            // Height is the pixel height of the max string in the progress paint plus top and
            // bottom padding.
            progressTextPaint.getTextBounds(getMaxString(), 0, getMaxString().length(), textBounds);
            heightSize = textBounds.height() + getPaddingBottom() + top;
        }

        super.setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressDrawable == null) {
            return;
        }
        int restore = canvas.getSaveCount();
        canvas.save();
        // After this translation, drawable bounds and text positions are relative to the content
        // area's top-left.
        canvas.translate(getPaddingLeft(), getPaddingTop());

        progressDrawable.draw(canvas);
        Rect bounds = progressDrawable.getBounds();

        if (shouldDrawProgressText()) {
            String str = getProgressString();
            progressTextPaint.getTextBounds(str, 0, str.length(), textBounds);
            int x;
            switch (getProgressTextGravity()) {
                case GRAVITY_CENTER:
                    x = bounds.left + (bounds.width() - textBounds.width()) / 2;
                    break;
                case GRAVITY_RIGHT:
                    // Right-aligns the text inside the bar's end: bounds 0 to 200, text 30 wide
                    // and spacing 6 give x = 164.
                    x = bounds.left + bounds.width() - textBounds.width() - textSpacing;
                    break;
                case GRAVITY_OUTSIDE_RIGHT:
                    x = bounds.right + textSpacing;
                    break;
                default:
                    x = bounds.left + textSpacing;
                    break;
            }
            // Centers the baseline on the bar: a 30 px bar and 10 px tall text give y = 20, so the
            // glyphs span roughly 10 to 20.
            int y = (bounds.height() + textBounds.height()) / 2;
            canvas.drawText(str, x, y, progressTextPaint);
        }

        if (shouldDrawMaxText()) {
            String max = getMaxString();
            maxTextPaint.getTextBounds(max, 0, max.length(), textBounds);
            // The max label is aligned to the content width, not the bar, so it stays at the far
            // right whatever the progress.
            int x = getContentWidth() - textBounds.width() - textSpacing;
            int y = (bounds.height() + textBounds.height()) / 2;
            canvas.drawText(max, x, y, maxTextPaint);
        }
        canvas.restoreToCount(restore);
    }

    private boolean shouldDrawProgressText() {
        // No progress label is drawn at zero progress.
        return isDrawProgressText() && getProgress() != 0;
    }

    private boolean shouldDrawMaxText() {
        // The max label hides when the bar is full and in outside-right mode, where the progress
        // label takes the space past the bar.
        return isDrawMaxText() && getProgress() != max &&
                getProgressTextGravity() != GRAVITY_OUTSIDE_RIGHT;
    }

    private void updateDrawableBounds() {
        if (progressDrawable == null) {
            return;
        }

        int progressLen = getProgressLength();
        int contentW = getContentWidth();
        int minBoundMaxWidth = contentW;
        int minBoundMinWidth = 0;

        // A zero length skips clamping, so empty progress always draws a zero-width bar.
        if (progressLen != 0) {
            if (shouldDrawProgressText() && getProgressTextGravity() != GRAVITY_OUTSIDE_RIGHT) {
                float progTextWidth = progressTextPaint.measureText(getProgressString());
                minBoundMinWidth = (int) progTextWidth + textSpacing * 2;
            }
            if (shouldDrawMaxText()) {
                float maxTextWidth = maxTextPaint.measureText(getMaxString());
                minBoundMaxWidth = (int) (getContentWidth() - (maxTextWidth + textSpacing * 2));
            } else if (getProgressTextGravity() == GRAVITY_OUTSIDE_RIGHT) {
                float textWidth = progressTextPaint.measureText(getProgressString());
                minBoundMaxWidth = (int) (getContentWidth() - (textWidth + textSpacing * 2));
            }

            // The lower bound is checked first and wins if the bounds cross. With a 300 px content
            // width, spacing 6, a 10 px label and a 30 px max label, progress 5/100 gives 15,
            // raised to 22, and 95/100 gives 285, cut to 258.
            progressLen = (progressLen < minBoundMinWidth) ? minBoundMinWidth :
                    (progressLen > minBoundMaxWidth) ? minBoundMaxWidth : progressLen;

        }
        // This uses the current height, so calls before the first layout give zero-height bounds
        // until onSizeChanged recomputes them.
        int contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        progressDrawable.setBounds(0, 0, progressLen, contentH);
    }

    private int getContentWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getProgressLength() {
        // A zero max returns early instead of dividing by zero.
        if (max == 0 || progress == 0) {
            return 0;
        }

        int measuredWidth = getContentWidth();
        // Scales content width by the progress ratio and truncates: 300 px at 25 of 100 gives 75.
        int progLen = (int) (measuredWidth * (progress * 1.0f / max));
        AppLogger.debug(TAG, "getPrgLen_mw:" + measuredWidth);
        AppLogger.debug(TAG, "getPrgLen_max:" + max);
        AppLogger.debug(TAG, "getPrgLen_v:" + progress);
        AppLogger.debug(TAG, "getPrgLen:" + progLen);
        return progLen;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Bounds depend on the laid-out width and height, so they are recomputed whenever either
        // changes.
        if (w != oldw || h != oldh) {
            updateDrawableBounds();
            invalidate();
        }
    }

    public void setProgressColor(int color) {
        setProgressDrawable(new ColorDrawable(color));
    }

    public void setProgressDrawableResource(int resId) {
        // Skips reloading the same non-zero resource; id 0 clears the drawable.
        if (resId != 0 && resId == progressDrawableResId) {
            return;
        }
        Drawable d = (resId != 0 ? getResources().getDrawable(resId) : null);
        setProgressDrawable(d);
        // Recorded after setProgressDrawable, which resets the id to 0 for any drawable set
        // directly.
        progressDrawableResId = resId;
    }

    public void setProgressDrawable(Drawable drawable) {
        if (drawable == progressDrawable) {
            return;
        }

        progressDrawableResId = 0;
        // Detaches the old drawable so it no longer invalidates or schedules work on this view.
        if (progressDrawable != null) {
            progressDrawable.setCallback(null);
            unscheduleDrawable(progressDrawable);
        }
        if (drawable != null) {
            // The new drawable gets this view as callback, its drawable state when stateful, and
            // its visibility.
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
            boolean visible = getVisibility() == VISIBLE;
            drawable.setVisible(visible, false);
            progressDrawable = drawable;
        } else {
            progressDrawable = null;
        }
        updateDrawableBounds();
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        updateDrawableBounds();
        invalidate();
    }

    public String getProgressString() {
        return formatProgress(progress);
    }

    private String formatProgress(int value) {
        if (textDecorate != null) {
            // textDecorate is a format pattern applied to the value, so "%d%%" turns 42 into
            // "42%"; the max label is never decorated.
            return String.format(textDecorate, value);
        }
        return Integer.toString(value);
    }


    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        updateDrawableBounds();
        invalidate();
    }

    public String getMaxString() {
        return Integer.toString(max);
    }

    public int getProgressTextColor() {
        return progressTextPaint.getColor();
    }

    public void setProgressTextColor(int progressTextColor) {
        progressTextPaint.setColor(progressTextColor);
    }

    public int getMaxTextColor() {
        return maxTextPaint.getColor();
    }

    public void setMaxTextColor(int maxTextColor) {
        maxTextPaint.setColor(maxTextColor);
    }

    public float getProgressTextSize() {
        return progressTextPaint.getTextSize();
    }

    public void setProgressTextSize(float progressTextSize) {
        progressTextPaint.setTextSize(progressTextSize);
    }

    public float getMaxTextSize() {
        return maxTextPaint.getTextSize();
    }

    public void setMaxTextSize(float maxTextSize) {
        maxTextPaint.setTextSize(maxTextSize);
    }

    public int getProgressTextGravity() {
        return progressTextGravity;
    }

    public void setProgressTextGravity(int progressTextGravity) {
        this.progressTextGravity = progressTextGravity;
    }

    public boolean isDrawMaxText() {
        return drawMaxText;
    }

    public void setDrawMaxText(boolean drawMaxText) {
        this.drawMaxText = drawMaxText;
    }

    public boolean isDrawProgressText() {
        return drawProgressText;
    }

    public void setDrawProgressText(boolean drawProgressText) {
        this.drawProgressText = drawProgressText;
    }

}
