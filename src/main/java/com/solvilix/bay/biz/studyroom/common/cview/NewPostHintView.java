/*
 * Draws a check mark with a circle around it, animated in three timed stages. startAnimation
 * starts the first stroke animator, and each animator's end listener starts the next one and moves
 * stage forward: stroke one (300 ms), then stroke two (400 ms), then the arc (500 ms). The update
 * listeners write the shared currentX/currentY or sweepAngle and call invalidate. onDraw reads
 * stage to pick which finished segments to draw and which partial segment or arc to add. All
 * points are fractions of the view's width and height, so the figure scales with the view.
 */
package com.solvilix.bay.biz.studyroom.common.cview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.solvilix.bay.biz.studyroom.R;

/**
 * 新帖子提示图标
 */

public class NewPostHintView extends View {

    /**
     * Values for stage. While stage is still 0, no case in onDraw matches, so nothing is drawn.
     */
    private final int phaseOne = 1;
    private final int phaseTwo = 2;
    private final int phaseThree = 3;

    // 位置参数
    private final float x1Ratio = .279f;
    /**
     * These are the three vertices as fractions of width and height: point 1 starts the short
     * stroke, point 2 is the lower corner and point 3 is the upper right tip. In a 100x100 view,
     * point 2 is (47.1, 72.4).
     */
    private final float y1Ratio = .530f;
    private final float x2Ratio = .471f;
    private final float y2Ratio = .724f;
    private final float x3Ratio = .930f;
    private final float y3Ratio = .267f;

    /**
     * The three animators run one after another, each started by the end listener of the one
     * before.
     */
    private ValueAnimator firstStrokeAnimator;
    private ValueAnimator secondStrokeAnimator;
    private ValueAnimator arcAnimator;

    private Paint strokePaint;
    private Paint arcPaint;
    private RectF arcBounds;

    /**
     * Set only by the animator listeners and read by onDraw to choose what to draw.
     */
    private int stage = 0;

    // 当前坐标
    private float currentX = 0, currentY = 0;
    // 圆弧角度
    private int sweepAngle = 0;

    public NewPostHintView(Context context) {
        super(context);

        initAnimatorsAndPaints();
    }

    public NewPostHintView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAnimatorsAndPaints();
    }

    public NewPostHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAnimatorsAndPaints();
    }

    /**
     * Every constructor calls this, so the animators and paints exist before startAnimation or
     * onDraw runs.
     */
    private void initAnimatorsAndPaints() {

        firstStrokeAnimator = ValueAnimator.ofFloat(0, 1);
        firstStrokeAnimator.setDuration(300);
        firstStrokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();

                // The pen moves linearly from point 1 to point 2. At fraction 0.5 and width 100,
                // interpolate(.279, .471, .5) = .375, so currentX is 37.5.
                currentX = getWidth() * interpolate(x1Ratio, x2Ratio, fraction);
                currentY = getHeight() * interpolate(y1Ratio, y2Ratio, fraction);

                invalidate();
            }
        });
        firstStrokeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                stage = phaseOne;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This starts the second stroke and marks phase two, so onDraw now draws the first
                // stroke in full.
                secondStrokeAnimator.start();

                stage = phaseTwo;
            }
        });
        firstStrokeAnimator.setInterpolator(new LinearInterpolator());

        secondStrokeAnimator = ValueAnimator.ofFloat(0, 1);
        secondStrokeAnimator.setDuration(400);
        secondStrokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();

                currentX = getWidth() * interpolate(x2Ratio, x3Ratio, fraction);
                currentY = getHeight() * interpolate(y2Ratio, y3Ratio, fraction);

                invalidate();
            }
        });
        secondStrokeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                arcAnimator.start();

                stage = phaseThree;
            }
        });
        secondStrokeAnimator.setInterpolator(new LinearInterpolator());

        // The negative end value makes drawArc sweep counterclockwise, growing to a full circle by
        // the end.
        arcAnimator = ValueAnimator.ofInt(0, -360);
        arcAnimator.setDuration(500);
        arcAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (int) animation.getAnimatedValue();

                invalidate();
            }
        });

        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.biz_studyroom_color_298_green));
        strokePaint.setStrokeWidth(4);
        strokePaint.setAntiAlias(true);

        arcPaint = new Paint();
        // STROKE makes drawArc draw only the ring instead of a filled wedge.
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(getResources().getColor(R.color.biz_studyroom_color_298_green));
        arcPaint.setStrokeWidth(4);
        arcPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bounds are built once, on the first draw with a nonzero width. The 4 px inset
        // matches the stroke width, which keeps the ring's stroke inside the view.
        if (arcBounds == null && getWidth() != 0) {
            arcBounds = new RectF(4, 4, getWidth() - 4, getHeight() - 4);
        }

        // Fixed endpoints are recomputed from the current size on every frame and cut to whole
        // pixels.
        int x1 = (int) (getWidth() * x1Ratio);
        int y1 = (int) (getHeight() * y1Ratio);

        int x2 = (int) (getWidth() * x2Ratio);
        int y2 = (int) (getHeight() * y2Ratio);

        int x3 = (int) (getWidth() * x3Ratio);
        int y3 = (int) (getHeight() * y3Ratio);

        switch (stage) {
            case phaseOne:
                canvas.drawLine(x1, y1, currentX, currentY, strokePaint);
                break;

            case phaseTwo:
                canvas.drawLine(x1, y1, x2, y2, strokePaint);
                canvas.drawLine(x2, y2, currentX, currentY, strokePaint);
                break;

            case phaseThree:
                canvas.drawLine(x1, y1, x2, y2, strokePaint);
                canvas.drawLine(x2, y2, x3, y3, strokePaint);

                // The arc starts 30 degrees above the 3 o'clock direction, and sweepAngle runs
                // from 0 to -360.
                canvas.drawArc(arcBounds, -30, sweepAngle, false, arcPaint);
                break;
        }
    }

    // 开始动画
    public void startAnimation() {
        // Only the first animator is started here; the listeners chain the rest.
        firstStrokeAnimator.start();
    }

    // 线性插值
    private float interpolate(float start, float end, float fraction) {
        // A fraction of 0 gives start and 1 gives end. For example, (.471, .930, .5) gives .7005.
        return start * (1 - fraction) + end * fraction;
    }
}
