/*
 * Draws a round speech bubble with a point at the bottom and a centred label. Its size comes from
 * the measured width of the text passed to the constructor. The constructor measures that text,
 * derives the diameter and bubble height, and builds the outline path once. setProgress later
 * swaps the label without changing the size.
 */
package com.solvilix.listen.misc.cview.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import util.DensityUtils;

public class CircleBubbleView extends View {

    private float diameter;//圆的直径
    private float bubbleHeight;//气泡的高度 = 直径 + 三角形高度
    private Path path;
    private Paint paint;
    private String text;
    private float textHeight;
    private float textSize;
    private int textColor;
    private int bubbleColor;
    private Context context;

    CircleBubbleView(Context context, float textSize, int textColor, int bubbleColor, String text) {
        super(context, null, 0);
        this.context = context;
        this.textSize = textSize;
        this.textColor = textColor;
        this.bubbleColor = bubbleColor;
        initBubble(text);
    }

    private void initBubble(String text) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Text width plus 4dp of padding; for example, text 40px wide at density 2 gives 40 + 8 =
        // 48px.
        diameter = (float) bounds.width() + DensityUtils.dpToPx(context, 4.0F);

        // 直径保底最小值
        int baseSize = DensityUtils.dpToPx(context, 36.0F);
        // Raised to a minimum of 36dp, so at density 2 the 48px case above becomes 72px.
        if (diameter < baseSize) {
            diameter = baseSize;
        }

        textHeight = (float) bounds.height();
        // An extra 20% of the diameter below the circle holds the point; a 72px circle gives an
        // 86.4px bubble.
        bubbleHeight = diameter * 1.2f;

        buildPath();
    }

    private void buildPath() {
        path = new Path();
        RectF rectF = new RectF(0, 0, diameter, diameter);
        // The arc starts at 135 degrees (lower left) and sweeps 270 degrees clockwise to 45
        // degrees (lower right), which leaves the bottom quarter open for the point.
        path.arcTo(rectF, 180 - 45, 270);
        // Draws a line from the end of the arc down to the bottom centre; close then returns to
        // the arc's start, forming the point.
        path.lineTo(diameter / 2, bubbleHeight);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(bubbleColor);
        canvas.drawPath(path, paint);
        paint.setColor(textColor);
        // The baseline sits a quarter of the text height below the bubble's vertical middle; with
        // an 86.4px bubble and 20px text that is 43.2 + 5 = 48.2.
        canvas.drawText(text, diameter / 2, bubbleHeight / 2 + textHeight / 4, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast truncates, so an 86.4px height is reported as 86px.
        setMeasuredDimension((int) diameter, (int) bubbleHeight);
    }

    /**
     * Only the label changes; the size stays as measured from the constructor's text.
     */
    void setProgress(String text) {
        this.text = text;
        invalidate();
    }
}
