/*
 * Draws a RenderLine as a custom view: setData stores it, takes its height as the view's measured
 * height and requests a new layout, and onDraw draws every item of every line onto the canvas.
 * setData must run before the first draw, since onDraw reads the stored screen.
 */
package com.solvilix.tools.text.engine.core;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvilix.tools.text.engine.model.LayoutLine;
import com.solvilix.tools.text.engine.model.RenderLine;

public class CanvasView extends View {

    private RenderLine screen;
    private int height;
    private TouchCallback touchCallback;

    public CanvasView(Context context) {
        super(context);
    }

    public CanvasView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the size offered by the parent's spec; height ignores the spec and uses the
        // value from setData, zero until then.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), this.height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LayoutLine line;
        for (int i = 0; i < screen.getLineCount(); i++) {
            line = screen.getLine(i);
            for (int j = 0; j < line.getItemCount(); j++) {
                line.getItem(j).draw(canvas);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a callback set, its result alone decides whether the event is consumed.
        if(touchCallback != null) return touchCallback.handleTouch(event);
        return super.onTouchEvent(event);
    }

    public void setData(RenderLine screen) {
        this.screen = screen;
        // The cast truncates, so a height of 120.7 gives 120.
        this.height = (int) this.screen.height;
        // Makes onMeasure run again so the new height takes effect.
        requestLayout();
    }

    public RenderLine getScreen(){
        return this.screen;
    }

    public void setCallback(TouchCallback callback){
        this.touchCallback = callback;
    }

    public interface TouchCallback{

        boolean handleTouch(MotionEvent event);
    }
}
