/*
 * Draws a horizontal row of stepCount step nodes joined by connecting lines, each with a label
 * placed alternately above and below it. currentProcess decides the colours: nodes up to and
 * including it are active, connectors only before it, and only the node equal to it gets a white
 * centre dot. setText must supply at least stepCount labels before the first draw, since drawLabel
 * reads one for every step. The setters change fields without calling invalidate, so their effect
 * shows on the next draw.
 */
package com.solvilix.listen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.listen.R;
import com.solvilix.util.ColorResolver;
import com.solvilix.util.DimenUtils;

public class FireProcessView extends View {

    private Paint circlePaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint dotPaint;
    private Paint haloPaint;

    private int activeColor;
    private int accentColor;
    private int inactiveColor;
    private int inactiveHaloColor;
    private int textColor;

    private float circleRadius;
    private float haloWidth;
    private float centerDotRadius;

    private int currentProcess;

    private int stepCount = 4;

    private float lineHeight;

    private String[] labels;

    /**
     * The other constructors delegate to the three-argument constructor, which creates the paints
     * and dimensions.
     */
    public FireProcessView(Context context) {
        this(context, null);
    }

    public FireProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FireProcessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        haloPaint = new Paint();
        haloPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        lineHeight = DimenUtils.dpToPx(context, 1);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.textsize13));

        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(true);

        activeColor = ColorResolver.getColor(context, R.color.biz_green_light);
        accentColor = ColorResolver.getColor(context, R.color.base_yellow);
        textColor = ColorResolver.getColor(context, R.color.base_content_primary_color);
        inactiveColor = ColorResolver.getColor(context, R.color.base_line_primary_color);
        inactiveHaloColor = ColorResolver.getColor(context, R.color.base_line_secondary_color);

        circleRadius = DimenUtils.dpToPx(context, 4);
        haloWidth = DimenUtils.dpToPx(context, 1);
        centerDotRadius = DimenUtils.dpToPx(context, 1.5f);
    }

    public int getCurrentProcess() {
        return currentProcess;
    }

    public void setCurrentProcess(int process) {
        if (process != -1) {
            // Values past the last step are clamped, so 7 with four steps stores 3; -1 leaves the
            // current value unchanged, while other negative values are stored and leave every node
            // inactive.
            currentProcess = Math.min(process, stepCount - 1);
        }
    }

    public void setCircleSize(int size) {
        circleRadius = size;
    }

    public void setLineHeight(int height) {
        lineHeight = height;
    }

    public void setText(String[] text) {
        labels = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < stepCount; i++) {
            if (i <= currentProcess) {
                circlePaint.setColor(activeColor);
                haloPaint.setColor(accentColor);
                textPaint.setColor(Color.BLACK);
            } else {
                circlePaint.setColor(inactiveColor);
                haloPaint.setColor(inactiveHaloColor);
                textPaint.setColor(textColor);
            }
            linePaint.setStrokeWidth(lineHeight);
            // The connector drawn from node i leads to node i + 1, so it is active only when the
            // next node is active too.
            if (i < currentProcess) {
                linePaint.setColor(activeColor);
            } else {
                linePaint.setColor(inactiveColor);
            }

            /*
             * nodes are spaced by a quarter of the width and centered:
             * margin = (width - spacing * (node count - 1)) / 2
             */
            float cx = (getWidth() / stepCount) * i + (getWidth() - (getWidth() / stepCount * (stepCount - 1))) / 2f;
            // With width 400 and four steps, the spacing computed above is 400 / 4 = 100 in
            // integer arithmetic and the margin (400 - 300) / 2 = 50, putting the node centres at
            // 50, 150, 250 and 350.
            float cy = getHeight() / 2;

            // The connector is drawn first so the node circles paint over its ends.
            drawConnector(i, cx, cy, canvas);
            drawNode(i, cx, cy, canvas);
            drawLabel(i, cx, cy, canvas);

        }
    }

    private void drawConnector(int index, float cx, float cy, Canvas canvas) {
        // The last node has no connector; each line runs one spacing to the right, ending at the
        // next node's centre.
        if (index < stepCount - 1) {
            canvas.drawLine(
                    cx,
                    cy,
                    cx + getWidth() / stepCount,
                    cy,
                    linePaint);
        }
    }

    private void drawNode(int index, float cx, float cy, Canvas canvas) {
        // The halo is a filled circle haloWidth larger drawn underneath, so only a ring of its
        // colour stays visible around the node.
        canvas.drawCircle(cx, cy, circleRadius + haloWidth, haloPaint);
        canvas.drawCircle(cx, cy, circleRadius, circlePaint);
        // the center dot is only drawn for the current node
        if (index == currentProcess) {
            canvas.drawCircle(cx, cy, centerDotRadius, dotPaint);
        }
    }

    private void drawLabel(int index, float cx, float cy, Canvas canvas) {
        float textWidth = textPaint.measureText(labels[index]);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float textStartX = cx - textWidth / 2;
        // textStartY is the text baseline: for labels above, it sits half a text height above the
        // node's top edge less the offset; for labels below, a full text height under the bottom
        // edge plus the offset, which leaves room for the ascent.
        float textStartY;
        float togglePointHeight = 6;
        // even index: label above the node
        if (index % 2 == 0) {
            textStartY = cy - circleRadius - togglePointHeight - textHeight / 2;
        } else {
            // odd index: label below the node
            textStartY = togglePointHeight + (cy + circleRadius) + textHeight;
        }
        canvas.drawText(labels[index], textStartX, textStartY, textPaint);
    }
}
