/*
 * Animates a tick-and-circle stroke on demand. startAnimation runs three chained animators: line A
 * to B in 300 ms, then B to C in 400 ms, then a full circle in 500 ms, with each one's end
 * listener starting the next. The animators write the shared fields drawPhase, currentX/currentY
 * and arcSweepAngle and call invalidate, and onDraw reads those fields to decide what to paint.
 * Points are fractions of the view's current width and height, so the figure scales with the view,
 * and nothing is drawn while drawPhase is still 0.
 */
package com.solvilix.biz.studyroom.common.cview;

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

import com.solvilix.biz.studyroom.R;

/*
* 一个画线条的控件，总共三个点A、B、C。分三步画线：A-B，B-C，小圈圈。
* A = (0.279, 0.53)
* B = (0.471, 0.724)
* C = (0.93, 0.267)
* */
public class NewPostHintView extends View {
    private ValueAnimator firstAnimator, secondAnimator, rotateAnimator;

    private final int phaseOneState = 1;
    private final int phaseTwoState = 2;
    private final int phaseThreeState = 3;

    private final float startXRatio = 0.279f;
    private final float startYRatio = 0.53f;
    private final float midXRatio = 0.471f;
    private final float midYRatio = 0.724f;
    private final float endXRatio = 0.93f;
    private final float endYRatio = 0.267f;

    /**
     * Stays 0 until the first animator starts; onDraw has no case for 0 and paints nothing.
     */
    private int drawPhase = 0;

    /**
     * Moving tip of the segment being drawn, in pixels, recomputed from the view size on every
     * frame.
     */
    private float currentX = 0;
    private float currentY = 0;
    /**
     * Runs from 0 to -360; a negative sweep goes counterclockwise on an Android canvas.
     */
    private int arcSweepAngle = 0;

    private Paint linePaint;
    private Paint arcPaint;
    private RectF arcRect;

    public NewPostHintView(Context context) {
        super(context);
        initAnimators();
    }

    public NewPostHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators();
    }

    public NewPostHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators();
    }

    private void initAnimators() {
        firstAnimator = ValueAnimator.ofFloat(0f, 1f);
        firstAnimator.setDuration(300);
        firstAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // With width 200, f = 0.5 gives 200 × (0.279 × 0.5 + 0.471 × 0.5) = 75 px.
                currentX = getWidth() * interpolate(startXRatio, midXRatio, f);
                currentY = getHeight() * interpolate(startYRatio, midYRatio, f);
                invalidate();
            }
        });
        firstAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                drawPhase = phaseOneState;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starting the next animator here chains the phases, and phase two begins only
                // after A–B is complete, since onDraw then paints A–B at full length.
                secondAnimator.start();
                drawPhase = phaseTwoState;
            }
        });
        firstAnimator.setInterpolator(new LinearInterpolator());

        secondAnimator = ValueAnimator.ofFloat(0f, 1f);
        secondAnimator.setDuration(400);
        secondAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                currentX = getWidth() * interpolate(midXRatio, endXRatio, f);
                currentY = getHeight() * interpolate(midYRatio, endYRatio, f);
                invalidate();
            }
        });
        secondAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotateAnimator.start();
                drawPhase = phaseThreeState;
            }

        });
        secondAnimator.setInterpolator(new LinearInterpolator());

        // No interpolator is set, so this keeps ValueAnimator's default easing, unlike the two
        // linear line strokes.
        rotateAnimator = ValueAnimator.ofInt(0, -360);
        rotateAnimator.setDuration(500);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                arcSweepAngle = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.biz_studyroom_color_298_green));
        linePaint.setStrokeWidth(4f);
        linePaint.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(getResources().getColor(R.color.biz_studyroom_color_298_green));
        // The 4 px stroke matches the 4 px inset of arcRect, so the circle's centred stroke is not
        // clipped at the view edges.
        arcPaint.setStrokeWidth(4f);
        arcPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built once, on the first draw with a nonzero width; later size changes do not update it.
        if (arcRect == null && getWidth() != 0) {
            arcRect = new RectF(4, 4,  getWidth() - 4, getHeight() - 4);
        }
        // Truncated to whole pixels while currentX/currentY stay float; for example, width 200
        // gives startX = (int) 55.8 = 55.
        int startX = (int) (getWidth() * startXRatio);
        int startY = (int) (getHeight() * startYRatio);
        int midX = (int) (getWidth() * midXRatio);
        int midY = (int) (getHeight() * midYRatio);
        int endX = (int) (getWidth() * endXRatio);
        int endY = (int) (getHeight() * endYRatio);
        switch (drawPhase) {
            case phaseOneState:
                canvas.drawLine(startX, startY, currentX, currentY, linePaint);
                break;
            case phaseTwoState:
                canvas.drawLine(startX, startY, midX, midY, linePaint);
                canvas.drawLine(midX, midY, currentX, currentY, linePaint);
                break;
            case phaseThreeState:
                canvas.drawLine(startX, startY, midX, midY, linePaint);
                canvas.drawLine(midX, midY, endX, endY, linePaint);
                // Starts at -30°, just above the right-hand middle, and sweeps counterclockwise
                // until the circle closes at -360.
                canvas.drawArc(arcRect, -30f, arcSweepAngle, false, arcPaint);
                break;
        }
    }

    /**
     * The view should be laid out first, since the update listeners read getWidth and getHeight;
     * at size 0 every point collapses to the origin.
     */
    public void startAnimation() {
        firstAnimator.start();
    }

    /**
     * Linear blend: f = 0 gives a, f = 1 gives b, and f = 0.25 gives 0.75a + 0.25b.
     */
    private float interpolate(float a, float b, float f) {
        return a * (1 - f) + b * f;
    }

}
