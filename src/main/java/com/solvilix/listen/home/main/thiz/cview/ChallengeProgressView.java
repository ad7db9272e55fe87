/*
 * Draws a circular progress ring with a gradient stroke over a grey track, and shows the value as
 * a percentage text in the center. setProgress turns a point count into a fraction of 10000 and
 * keeps two copies of it: the ring uses a copy clamped at 1, while the text uses the unclamped
 * value. The ring is drawn on a canvas rotated about the view's center, and the rotation is undone
 * before the text is drawn so the text stays upright.
 */
package com.solvilix.listen.home.main.thiz.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.grammy.utils.TextFormatUtils;

public class ChallengeProgressView extends View {
    private final int gradientStartColor = ContextCompat.getColor(getContext(), R.color.color_f9bc60);
    private final int gradientEndColor = ContextCompat.getColor(getContext(), R.color.color_f98560);
    private final int trackColor = ContextCompat.getColor(getContext(), R.color.color_f2f2f2);
    /**
     * Kept as a field as well as on textPaint, because onDraw uses it to offset the text baseline.
     */
    private float textSize = getContext().getResources().getDimension(R.dimen.textsize10);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fraction used for the ring. It is capped at 1 but not floored, so negative points give a
     * negative value.
     */
    private float progress = 0;
    /**
     * Uncapped fraction shown as text, so for example 15000 points draw a full ring but still show
     * a value above 100%.
     */
    private float rawProgress = 0;
    private final RectF arcRect = new RectF();

    public ChallengeProgressView(Context context) {
        this(context, null);
    }

    public ChallengeProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChallengeProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);

        progressPaint.setStyle(Paint.Style.STROKE);

        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_222222));
        textPaint.setTypeface(FontUtils.getTypeface(getContext(), "Oswald-Medium.otf"));
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // 环形进度
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // 绕中心点顺时针旋转270度
        canvas.rotate(270, centerX, centerY);
        // After the 270 degree rotation, arc angle 0 points to 12 o'clock instead of 3 o'clock, so
        // the arcs below start from the top.
        int outerRadius = Math.min(centerX, centerY);
        // The stroke is one fifth of the radius that fits the view. The radius is then pulled in
        // by half the stroke so the whole stroke stays inside the view. Example: a 100x80 view
        // gives center (50,40), radius 40, stroke 8, then radius 36, so the stroke covers 32 to 40
        // from the center.
        int strokeWidth = outerRadius / 5;
        outerRadius -= strokeWidth / 2;
        arcRect.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        progressPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(strokeWidth);

        canvas.drawCircle(centerX, centerY, outerRadius, trackPaint);

        // The gradient is created under the rotated canvas, so its colour sweep also begins at the
        // top.
        SweepGradient gradient = new SweepGradient(centerX, centerY, gradientStartColor, gradientEndColor);
        progressPaint.setShader(gradient);
        float sweepProgress = progress * 360;
        // Below 10 degrees, a flat cap and a start at 0 are used. With a round cap, the rounded
        // ends would stick out past such a short arc.
        if (sweepProgress < 10) {
            progressPaint.setStrokeCap(Paint.Cap.BUTT);
            canvas.drawArc(arcRect, 0, sweepProgress, false, progressPaint);
        } else if (sweepProgress < 360) {
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(arcRect, 10, sweepProgress - 10, false, progressPaint);
        } else {
            // At a full circle, a sweep of 360 closes the ring no matter where it starts.
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(arcRect, 10, sweepProgress, false, progressPaint);
        }
        // Undoes the rotation so the percentage text is drawn upright.
        canvas.restore();

        // 进度
        String progressString = "";
        // At 100% and above the text uses the integer percent format, and below that it uses the
        // general percent format.
        if (rawProgress >= 1) {
            progressString = TextFormatUtils.formatIntegerPercent(rawProgress);
        } else {
            progressString = TextFormatUtils.formatPercent(rawProgress);
        }
        float textWidth = textPaint.measureText(progressString);
        float xPosition = centerX - textWidth / 2;
        // The baseline is pushed down by half the text size, which roughly centers the digits
        // vertically.
        float yPosition = centerY + textSize / 2;
        canvas.drawText(progressString, xPosition, yPosition, textPaint);
    }

    /**
     * Example: 2500 points give a ratio of 0.25, which draws a 90 degree ring and shows 25% as
     * text.
     */
    public void setProgress(int points) {
        // 以10000为总量进行缩放
        float ratio = points / 10000f;
        rawProgress = ratio;
        // 圆环进度限制在百分之百以内
        ratio = Math.min(ratio, 1);
        // Only the ring value is clamped, after rawProgress has already kept the uncapped ratio.
        progress = ratio;
        invalidate();
    }

    /**
     * Updates both the stored size and the paint, so the text measurement and the vertical offset
     * in onDraw stay in step.
     */
    public void setTextSize(float size) {
        textSize = size;
        textPaint.setTextSize(size);
        invalidate();
    }
}
