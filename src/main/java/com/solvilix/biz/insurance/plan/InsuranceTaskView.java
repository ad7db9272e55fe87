/*
 * Fills a bar in one colour from the left edge, with a width of completed/total of the view's
 * width; setProgress stores both values and requests a redraw.
 */
package com.solvilix.biz.insurance.plan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.R;

/**
 * 任务总进度
 */

public class InsuranceTaskView extends View {

    // 总进度
    private int total = -1;
    // 完成度
    private int completed = 0;

    // 进度条画笔
    private Paint paint;

    public InsuranceTaskView(Context context) {
        super(context);
        initPaint();
    }

    public InsuranceTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public InsuranceTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Style.FILL);
        paint.setColor(getResources().getColor(R.color.color_298_green_186_green));
    }

    public void setProgress(int completed, int total) {
        this.completed = completed;
        this.total = total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画进度条
        Rect rect = new Rect();
        // E.g. completed 3, total 4 and width 400 give a width of 300, truncated to int. Before
        // setProgress runs, 0 over the initial total of -1 gives a width of 0.
        rect.set(0,0, (int)(((float)completed/total) * getWidth()), getHeight());
        canvas.drawRect(rect, paint);
    }
}
