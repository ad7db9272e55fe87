/*
 * Draws a round choice button: a white disc with an image centred on it, switching to a second
 * image over a coloured disc when chosen. startChoiceAnimation drives a progress value through a
 * ValueAnimator and onDraw turns it into radii, so progress is the state shared by the animator
 * callback and drawing. reset and resetToSmall cancel any animation and return to the idle look at
 * a large or small radius.
 */
package com.solvilix.biz.studyroom.guide.view.impl;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.biz.studyroom.R;

public class MySexChoiceView extends View {

    private Context context;

    /* 小半径和大半径的临界值 */
    private float smallThreshold;
    /* 中半径和大半径的临界值 */
    private float midThreshold;
    /* 开始选择状态时的半径 */
    private float startRadius;
    /* 选择状态结束时的半径 */
    private float endRadius;

    /**
     * Boundary where the animated white circle stops growing from startRadius and starts shrinking
     * from endRadius.
     */
    private float largeThreshold;

    private ValueAnimator animator;

    /**
     * Half the view width, recomputed on each draw and used as both the x and the y of the centre.
     */
    private int centerX;

    private Paint circlePaint;
    private Paint choicePaint;
    private float currentRadius = 0f;

    /* 默认状态图片 */
    private Bitmap normalBitmap;
    /* 选中状态图片 */
    private Bitmap choiceBitmap;

    private Paint bitmapPaint;

    /**
     * Set only in the idle branch of drawState, so animated frames reuse the image position from
     * the last idle draw.
     */
    private float bitmapLeft;
    private float bitmapTop;

    /**
     * Idle disc radius; reset and resetToSmall switch it between two sizes, and it has no effect
     * while progress is non-zero.
     */
    private float maxRadius;

    /**
     * Zero means idle; any other value is the animator's latest output and selects the animated
     * drawing.
     */
    private float progress;

    public MySexChoiceView(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }

    public MySexChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        int normalDrawableId;
        int choiceDrawableId;

        // With null attributes, or when an attribute is absent, the image falls back to the
        // default drawable; the array is recycled in finally even if a lookup throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.biz_studyroom_MySexChoiceView);
        try {
            normalDrawableId = typedArray.getResourceId(
                    R.styleable.biz_studyroom_MySexChoiceView_biz_studyroom_initBackground, com.solvilix.biz.studyroom.R.drawable.biz_studyroom_img_studyroom_female);
            choiceDrawableId = typedArray.getResourceId(
                    R.styleable.biz_studyroom_MySexChoiceView_biz_studyroom_choiceBackground, com.solvilix.biz.studyroom.R.drawable.biz_studyroom_img_studyroom_female_choice);
        } finally {
            typedArray.recycle();
        }

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.WHITE);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        choicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        progress = 0;

        smallThreshold = context.getResources().getDimension(com.solvilix.biz.studyroom.R.dimen.height10);

        startRadius = context.getResources().getDimension(com.solvilix.biz.studyroom.R.dimen.height27);
        midThreshold = context.getResources().getDimension(com.solvilix.biz.studyroom.R.dimen.height15);
        endRadius = context.getResources().getDimension(com.solvilix.biz.studyroom.R.dimen.height52);
        largeThreshold = context.getResources().getDimension(com.solvilix.biz.studyroom.R.dimen.height12);

        maxRadius = context.getResources().getDimension(com.solvilix.biz.studyroom.R.dimen.height37);

        normalBitmap = BitmapFactory.decodeResource(context.getResources(), normalDrawableId);
        choiceBitmap = BitmapFactory.decodeResource(context.getResources(), choiceDrawableId);

        circlePaint.setAntiAlias(true);
        choicePaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = this.getWidth() / 2;
        drawState(canvas, maxRadius);
    }

    private void drawState(Canvas canvas, float radius) {
        // Idle state: a white disc of the given radius with the normal image centred on it.
        if (progress == 0){
            circlePaint.setStyle(Paint.Style.FILL);
            bitmapLeft = centerX - (normalBitmap.getWidth() / 2);
            bitmapTop = centerX - (normalBitmap.getHeight() / 2);

            canvas.drawCircle(centerX, centerX, radius, circlePaint);
            canvas.drawBitmap(normalBitmap, bitmapLeft, bitmapTop, bitmapPaint);
        } else {
            // Both lower ranges grow the circle from startRadius, e.g. a progress of 8 gives
            // startRadius plus 8.
            if (progress < smallThreshold) {
                currentRadius = startRadius + progress;
            }

            if (progress >= smallThreshold && progress < largeThreshold) {
                currentRadius = startRadius + progress;
            }

            // Shrinks the circle back from endRadius as progress rises, so the white disc swells
            // then contracts before the choice colour appears.
            if (progress >= largeThreshold && progress <= midThreshold) {
                currentRadius = endRadius - progress;
            }

            // Past midThreshold the chosen look takes over: a fixed white disc, then a coloured
            // disc whose radius is progress itself, then the chosen image on top.
            if (progress > midThreshold) {
                canvas.drawCircle(centerX, centerX, context.getResources().getDimension(com.solvilix.biz.studyroom.R.dimen.height37), circlePaint);
                canvas.drawCircle(centerX, centerX, progress, choicePaint);
                canvas.drawBitmap(choiceBitmap, bitmapLeft, bitmapTop, bitmapPaint);

            } else {
                canvas.drawCircle(centerX, centerX, currentRadius, circlePaint);
                canvas.drawBitmap(normalBitmap, bitmapLeft, bitmapTop, bitmapPaint);
            }
        }
    }

    public void startChoiceAnimation(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // any animation state is touched.
        choicePaint.setColor(Color.parseColor(color));
        if (animator != null)
            animator.cancel();
        // After the last frame progress stays at the end value, so the chosen look persists until
        // reset or resetToSmall.
        animator = ValueAnimator.ofObject(new FloatEvaluator(), context.getResources().getDimension(com.solvilix.biz.studyroom.R.dimen.height5), context.getResources().getDimension(com.solvilix.biz.studyroom.R.dimen.height37));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                progress = (Float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(400);
        animator.start();
    }

    public void reset() {
        // Cancelling first keeps a running animator from writing progress again after it is
        // cleared.
        if (animator != null)
            animator.cancel();
        circlePaint.setColor(Color.WHITE);
        progress = 0f;
        maxRadius = context.getResources().getDimension(com.solvilix.biz.studyroom.R.dimen.height37);
        invalidate();
    }

    /**
     * Like reset but with the smaller idle radius, and the circle colour is left as it is.
     */
    public void resetToSmall() {
        if (animator != null)
            animator.cancel();
        progress = 0f;
        maxRadius = context.getResources().getDimension(com.solvilix.biz.studyroom.R.dimen.height32);
        invalidate();
    }

    /**
     * Linear interpolation between two Float values: start 5, end 37 and fraction 0.25 give 13.
     */
    private class FloatEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {

            float start = (Float) startValue;

            return start + (((Float) endValue - start) * fraction);
        }
    }

}
