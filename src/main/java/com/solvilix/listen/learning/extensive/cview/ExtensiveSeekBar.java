/*
 * Seek bar that draws an A and a B marker line, each with a label, at two positions given in the
 * same units as getMax, and can blink its thumb. setRange stores the positions and invalidates,
 * and onDraw maps each one to an x coordinate inside the padding. setLoading starts or cancels one
 * lazily created ValueAnimator that fades the thumb's alpha. The attach and detach callbacks
 * cancel a running blink on detach and start it again on the next attach.
 */
package com.solvilix.listen.learning.extensive.cview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;

public class ExtensiveSeekBar extends AppCompatSeekBar {
    /**
     * Any negative value means no A marker, and onDraw then draws neither A nor B.
     */
    private long startPosition = -1L;
    /**
     * Negative means no B marker; B is drawn only when A is also set.
     */
    private long endPosition = -1L;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used as the paint stroke width and to center each marker, since half of it is subtracted
     * from the marker x.
     */
    private final float strokeWidth = getContext().getResources().getDimension(R.dimen.width1);
    /**
     * Full vertical length of each marker line, centered on the bar's middle.
     */
    private final float markerHeight = getContext().getResources().getDimension(R.dimen.height4);
    private Drawable thumbDrawable;
    private ValueAnimator loadingAnimator;
    /**
     * Set when detaching cancels a running blink, so onAttachedToWindow restarts it;
     * setLoading(false) clears it.
     */
    private boolean resumeLoadingOnAttach;

    public ExtensiveSeekBar(Context context) {
        super(context);
        init();
    }

    public ExtensiveSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExtensiveSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Keeps the track drawn as one piece under the thumb instead of split around it.
        setSplitTrack(false);

        // register thumb drawable
        thumbDrawable = getThumb();

        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_28bea0));
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeWidth(strokeWidth);

        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_28bea0));
        labelPaint.setTextSize(getResources().getDimension(R.dimen.textsize8));
        labelPaint.setFakeBoldText(true);
    }

    // if not exist,create one
    // if exist,return exist one
    private ValueAnimator getThumbAnimator() {
        if (loadingAnimator != null) {
            return loadingAnimator;
        }
        // Alpha runs from 255 to 0 in 1500 ms, then back again because of REVERSE, repeating
        // forever, so one fade out and in takes 3000 ms.
        loadingAnimator = ValueAnimator.ofInt(255, 0);
        loadingAnimator.setDuration(1500);
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Alpha is changed only when the update runs on the main thread; updates on any
                // other looper leave the thumb unchanged.
                if (Looper.getMainLooper() != null && Looper.getMainLooper() == Looper.myLooper()) {
                    thumbDrawable.setAlpha((int) animation.getAnimatedValue());
                }
            }
        });

        loadingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (Looper.getMainLooper() != null && Looper.getMainLooper() == Looper.myLooper()) {
                    // Restores full opacity so that cancelling never leaves the thumb half faded.
                    thumbDrawable.setAlpha(255);
                }
            }
        });

        loadingAnimator.setRepeatMode(ValueAnimator.REVERSE);// 动画重复的模式
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);// 动画的重复次数
        return loadingAnimator;
    }

    // update ui
    public void setRange(long startPosition, long endPosition) {
        // No order between start and end is checked; each marker is drawn where its own value
        // falls.
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        invalidate();// 重新绘制seekBar
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared before setLoading so the restart happens only once.
        if (resumeLoadingOnAttach) {
            resumeLoadingOnAttach = false;
            setLoading(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a running blink is remembered, so a stopped one stays stopped after reattaching.
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            resumeLoadingOnAttach = true;
            loadingAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int width = getWidth() - paddingLeft - paddingRight;
        int height = getHeight();

        int max = getMax();
        if (startPosition < 0) { // 没有A标志，不画，结束
            return;
        }

        float centerY = height / 2f;
        float labelPaddingLeft = labelPaint.measureText("A");//测量Paint指定文字的长度
        float labelHeight = labelPaint.getTextSize();//文字的大小
        // x = paddingLeft + start / max * width - strokeWidth / 2; for example, padding 20, width
        // 400, max 100, start 25 and stroke 2 give 20 + 100 - 1 = 119. The division is done in
        // float, so a max of 0 gives a non-finite x rather than an exception.
        float endPoint = paddingLeft + (startPosition * 1.0F) / max * width - (strokeWidth / 2f);// startX
        canvas.drawLine(endPoint,centerY - markerHeight/2,endPoint,centerY + markerHeight/2, trackPaint);
        // The label is centered on the line by shifting it left by half the width of A, with its
        // baseline one text size below the bottom of the marker.
        canvas.drawText("A", endPoint - labelPaddingLeft/2, centerY + markerHeight/2 + labelHeight, labelPaint);
        //      如果没有B标志，不画B，结束
        if (endPosition < 0) {
            return;
        }
        // B uses the same mapping as A, and is also centered using the measured width of A.
        float newEndPoint = paddingLeft + (endPosition * 1.0F) / max * width - (strokeWidth / 2f);
        canvas.drawLine(newEndPoint,centerY - markerHeight/2,newEndPoint,centerY + markerHeight/2, trackPaint);
        canvas.drawText("B", newEndPoint - labelPaddingLeft/2, centerY + markerHeight/2 + labelHeight, labelPaint);
    }

    // start or stop the blinking of the thumb
    public void setLoading(boolean isLoading) {
        // The animator is created even when stopping, so the first call always builds it.
        ValueAnimator animator = getThumbAnimator();
        if (!isLoading) {
            // Clearing the flag stops a later attach from restarting a blink the caller has ended;
            // cancel also resets the alpha through the cancel listener.
            resumeLoadingOnAttach = false;
            animator.cancel();
            return;
        }

        // Repeated true calls while blinking do not restart the fade from 255.
        if (animator.isRunning()) {
            return;
        }
        animator.start();
    }
}
