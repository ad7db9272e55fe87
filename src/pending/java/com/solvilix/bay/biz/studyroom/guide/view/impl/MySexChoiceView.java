/*
 * Draws a round choice button: a white circle with a centred picture that, when animateRing is
 * called, runs a 400 ms animation during which the circle's radius first grows, then shrinks, and
 * finally the view shows a coloured disc with the chosen picture. The animator writes progress and
 * invalidates; onDraw reads progress and picks a phase by comparing it with the thresholds loaded
 * in initAttrs. A progress of 0 is the resting state, restored by resetState or resetToSmall,
 * which also cancel any running animation.
 */
package com.solvilix.bay.biz.studyroom.guide.view.impl;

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

import com.solvilix.bay.biz.studyroom.R;

public class MySexChoiceView extends View {

    private Context context;
    private Bitmap initBitmap;
    private Bitmap choiceBitmap;
    private Paint circlePaint;
    private Paint bitmapPaint;
    private Paint ringPaint;
    /**
     * 0 means resting; otherwise it holds the latest animated value, which drawState uses to
     * choose a phase.
     */
    private float progress;
    private float startThreshold;
    private float startOffset;
    private float midThreshold;
    private float endThreshold;
    private float endOffset;
    private float radius; // 自定义View的圆的半径
    private float currentRadius = 0f;

    /**
     * Computed only in the resting draw and reused by animated frames, so they stay 0 if the view
     * animates before it has ever drawn at rest.
     */
    private float bitmapLeft;
    private float bitmapTop;

    private int centerX;
    private ValueAnimator animator;

    public MySexChoiceView(Context context) {
        super(context);
        this.context = context;
        initAttrs(null);
    }

    public MySexChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        int initBackground;
        int choiceBackground;

        // Also works with null attrs, so the one-argument constructor gets the default female
        // drawables.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.biz_studyroom_MySexChoiceView);
        try {
            initBackground = a.getResourceId(R.styleable.biz_studyroom_MySexChoiceView_biz_studyroom_initBackground, R.drawable.biz_studyroom_img_studyroom_female);
            choiceBackground = a.getResourceId(R.styleable.biz_studyroom_MySexChoiceView_biz_studyroom_choiceBackground, R.drawable.biz_studyroom_img_studyroom_female_choice);
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            a.recycle();
        }
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.WHITE);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        progress = 0f;
        // Read once, in pixels; drawState compares progress against these.
        startThreshold = context.getResources().getDimension(R.dimen.height10);
        startOffset = context.getResources().getDimension(R.dimen.height27);
        endThreshold = context.getResources().getDimension(R.dimen.height15);
        endOffset = context.getResources().getDimension(R.dimen.height52);
        midThreshold = context.getResources().getDimension(R.dimen.height12);
        radius = context.getResources().getDimension(R.dimen.height37);

        // Decoded once here and always drawn at their natural size.
        initBitmap = BitmapFactory.decodeResource(context.getResources(), initBackground);
        choiceBitmap = BitmapFactory.decodeResource(context.getResources(), choiceBackground);

        circlePaint.setAntiAlias(true);
        ringPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the width serves as both centre coordinates, so the circle sits in the top square
        // of the view.
        centerX = getWidth() / 2;
        drawState(canvas, radius);
    }

    private void drawState(Canvas canvas, float radius) {
        // Exactly 0 only initially and after a reset, since the animator starts from the height5
        // dimension.
        if (progress == 0f) {
            circlePaint.setStyle(Paint.Style.FILL);
            bitmapLeft = centerX - initBitmap.getWidth() / 2;
            bitmapTop = centerX - initBitmap.getHeight() / 2;

            canvas.drawCircle(centerX, centerX, radius, circlePaint);
            canvas.drawBitmap(initBitmap, bitmapLeft, bitmapTop, bitmapPaint);
        } else {
            // These two branches share one formula, so any progress below midThreshold gives
            // progress + startOffset; progress exactly at midThreshold falls to the next branch
            // and gives endOffset − midThreshold.
            if (progress < startThreshold) {
                currentRadius = progress + startOffset;
            }
            if (progress >= startThreshold && progress < midThreshold) {
                currentRadius = progress + startOffset;
            }
            if (progress >= midThreshold && progress <= endThreshold) {
                currentRadius = endOffset - progress;
            }
            // Past endThreshold the full-size white circle is drawn, then the ring disc of radius
            // progress over it, then the choice picture; the radius argument is not used in this
            // branch.
            if (progress > endThreshold) {
                canvas.drawCircle(centerX, centerX, context.getResources().getDimension(R.dimen.height37), circlePaint);
                canvas.drawCircle(centerX, centerX, progress, ringPaint);
                canvas.drawBitmap(choiceBitmap, bitmapLeft, bitmapTop, bitmapPaint);
            } else {
                // Between the thresholds the white circle takes the phase radius and the initial
                // picture stays.
                canvas.drawCircle(centerX, centerX, currentRadius, circlePaint);
                canvas.drawBitmap(initBitmap, bitmapLeft, bitmapTop, bitmapPaint);
            }
        }
    }

    /**
     * 动画渲染扩散环
     */
    public void animateRing(String colorString) {
        // parseColor throws on an unparseable string before any animator is touched.
        ringPaint.setColor(Color.parseColor(colorString));
        if (animator != null) {
            // Cancelling first stops two animators from writing progress at the same time.
            animator.cancel();
        }
        animator = ValueAnimator.ofObject(new FloatEvaluator(), context.getResources().getDimension(R.dimen.height5), context.getResources().getDimension(R.dimen.height37));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the value, running from the height5 to the height37 dimension,
                // and requests a redraw.
                MySexChoiceView.this.progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Linear interpolation on boxed floats: fraction 0.5 from 4 to 20 gives 4 + 0.5 × 16 = 12.
     */
    private class FloatEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            float start = (float) startValue;
            float end = (float) endValue;
            return start + (fraction * (end - start));
        }
    }

    public void resetState() {
        if (animator != null) {
            animator.cancel();
        }
        circlePaint.setColor(Color.WHITE);
        progress = 0f;
        radius = context.getResources().getDimension(R.dimen.height37);
        invalidate();
    }

    public void resetToSmall() {
        if (animator != null) {
            animator.cancel();
        }
        progress = 0f;
        // The smaller height32 radius affects only the resting draw, since animated frames do not
        // use this field.
        radius = context.getResources().getDimension(R.dimen.height32);
        invalidate();
    }
}
