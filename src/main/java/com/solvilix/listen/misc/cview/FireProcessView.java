/*
 * Draws a horizontal step indicator of four nodes joined by lines, each with a label from setText
 * placed alternately above and below. Nodes up to currentProcess take the active fill and the done
 * ring color, later nodes take the inactive colors, and the current node gets a white center dot.
 * The setters only store values and do not call invalidate, so changes show on the next redraw.
 */
package com.solvilix.listen.misc.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.listen.R;

import util.DensityUtils;

//火力浇灌过程view
public class FireProcessView extends View {
    private String[] labels;
    private Paint fillPaint;
    private Paint ringPaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint dotPaint;
    private int stepCount = 4; //进度数
    private int activeColor;
    private int doneColor;
    private int textColor;
    private int inactiveColor;
    private int inactiveLineColor;
    private float dotSize;
    /**
     * The index of the current step, starting at 0, so the first node is active before any setter
     * runs.
     */
    private int currentProcess;
    private float circleSize;
    private float ringSize;
    private float lineHeight;

    public FireProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FireProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //画实心圆
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        //画空心圆
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        //画线
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        lineHeight = DensityUtils.dpToPx(context, 1);
        //写文字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.textsize13));
        //初始化小圆点
        dotPaint = new Paint();
        dotPaint.setColor(0xFFffffff);
        dotPaint.setAntiAlias(true);

        //初始化颜色
        activeColor = context.getResources().getColor(R.color.color_2c9_green);
        doneColor = context.getResources().getColor(R.color.color_fe9_yellow);
        textColor = context.getResources().getColor(R.color.color_base_text3);
        inactiveColor = context.getResources().getColor(R.color.color_base_line1);
        inactiveLineColor = context.getResources().getColor(R.color.color_base_line2);
        //初始化大小

        circleSize = DensityUtils.dpToPx(context, 4);
        ringSize = DensityUtils.dpToPx(context, 1);
        dotSize = DensityUtils.dpToPx(context, 1.5f);
    }

    /**
     * This constructor delegates to the style constructor, which sets up the paints.
     */
    public FireProcessView(Context context) {
        this(context, null);
    }

    //绘制节点
    private void drawNode(int i, float cx, float ycenter, Canvas canvas) {
        // The ring is a filled circle ringSize larger, drawn under the inner circle, so only a
        // band of width ringSize shows around it.
        canvas.drawCircle(cx, ycenter, circleSize + ringSize, ringPaint);   //外部圆
        canvas.drawCircle(cx, ycenter, circleSize, fillPaint);   //内部实心圆
        if (i == currentProcess) {  //中心白色小圆
            canvas.drawCircle(cx, ycenter, dotSize, dotPaint);
        }
    }

    //绘制连接线
    private void drawConnector(int i, float left, float ycenter, Canvas canvas) {
        // The last node has no line after it. Each line spans one step, width / 4, and ends at the
        // center of the next node.
        if (i < stepCount - 1) {
            canvas.drawLine(left, ycenter, left + getWidth() / 4, ycenter, linePaint);
        }
    }

    private void drawLabel(int i, float cx, float ycenter, Canvas canvas) {
        // labels needs at least stepCount entries, set through setText before the first draw.
        float textWidth = textPaint.measureText(labels[i]);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float x = cx - textWidth / 2;
        float y;
        // Even steps put the baseline above the node and odd steps put it below, each offset 6 px
        // beyond the circle, so neighbouring labels sit on opposite sides.
        if (i % 2 == 0) {
            y = ycenter - circleSize - 6 - textHeight / 2f;
        } else {
            y = ycenter + circleSize + 6 + textHeight;
        }
        canvas.drawText(labels[i], x, y, textPaint);
    }

    public int getCurrentProcess() {
        return currentProcess;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < stepCount; i++) {
            if (i <= currentProcess) {
                fillPaint.setColor(activeColor);
                ringPaint.setColor(doneColor);
                textPaint.setColor(0xFF000000);
            } else {
                fillPaint.setColor(inactiveColor);
                ringPaint.setColor(inactiveLineColor);
                textPaint.setColor(textColor);
            }

            linePaint.setStrokeWidth(lineHeight);

            // A line takes the active color only when it leaves a step before the current one.
            // With currentProcess 2, the lines from 0 to 1 and from 1 to 2 are active and the line
            // from 2 to 3 is inactive.
            if (i < currentProcess) {
                linePaint.setColor(activeColor);   //活跃颜色
            } else {
                linePaint.setColor(inactiveColor);  //不活跃颜色
            }

            //画水平线绘制起始点位置
            int totalWidth = getWidth() / 4 * (stepCount - 1);
            float startOffset = (getWidth() - totalWidth) / 2f;
            float left = startOffset + (getWidth() / 4) * i;
            float ycenter = getHeight() / 2;
            // The line is drawn before the node so that the circles cover its ends.
            drawConnector(i, left, ycenter, canvas);
            drawNode(i, left, ycenter, canvas);
            drawLabel(i, left, ycenter, canvas);
        }
    }

    public void setCircleSize(int size) {
        circleSize = size;
    }

    public void setCurrentProcess(int process) {
        // -1 is ignored and keeps the previous step; larger values are clamped to the last step,
        // 3.
        if (process == -1) {
            return;
        }
        currentProcess = Math.min(process, stepCount - 1);
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setText(String[] labels) {
        this.labels = labels;
    }
}
