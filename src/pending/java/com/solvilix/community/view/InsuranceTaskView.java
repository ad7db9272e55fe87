/*
 * Draws a progress bar as a filled green rectangle from the left edge, progress / max of the
 * view's width wide; setProgress stores both values and requests a redraw.
 */
package com.solvilix.community.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.res.R;
import com.solvilix.util.ColorResolver;

/**
 *  保险任务view
 *
 *
 */
public class InsuranceTaskView extends View {

    private Paint paint;
    private int max=-1;
    private int progress=-1;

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
        paint=new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ColorResolver.getColor(getContext(), R.color.base_green));
    }

    public void setProgress(int progress,int max){
           this.progress=progress;
        this.max=max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        // With progress 3, max 4 and a width of 200, the rectangle is 150 pixels wide. Before
        // setProgress both values are -1, so the ratio is 1 and the bar fills the width.
        rect.set(0,0,(int)(((float)progress/(float)max) * (float)getWidth()),getHeight());
        canvas.drawRect(rect,paint);
    }
}
