/*
 * Draws a round progress indicator with two vertical bars in the middle. Each onDraw paints a
 * white disc and a green wedge sweeping clockwise from twelve o'clock in proportion to progress
 * over maxProgress. A smaller green disc then covers the centre, so only a ring of ringWidth of
 * the wedge shows, and two white bars go on top. The disc radius is half the width, and the
 * setters redraw only when the value actually changes.
 */
package com.solvilix.listen.misc.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.listen.R;

public class SoundPlayView extends View{

    private Context context;
    private RectF bounds;
    private Rect barRect;
    private Paint paint;
    private float ringWidth;
    private float barWidth;
    private float barSpacing;

    private long progress;
    private long maxProgress = 100;

    public SoundPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bounds = new RectF();
        barRect = new Rect();
        paint = new Paint();
        ringWidth = getResources().getDimension(R.dimen.width1);
        barWidth = getResources().getDimension(R.dimen.width1);
        barSpacing = getResources().getDimension(R.dimen.width1);
    }

    public void reset(){
        setProgress(0);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a zero maximum nothing is drawn, leaving the view blank.
        if(maxProgress == 0) return; // 除0错误

        int width = getWidth();
        int height = getHeight();

        if(width >= 0 && height >= 0){
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;

            paint.setColor(getResources().getColor(android.R.color.white));
            canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);

            paint.setColor(context.getResources().getColor(R.color.color_298_green));
            // The sweep is progress / maxProgress × 360 degrees, so 25 of 100 gives 90 degrees;
            // the wedge spans the full view bounds.
            canvas.drawArc(bounds, -90, (float) progress / maxProgress * 360f, true, paint);

            paint.setColor(context.getResources().getColor(R.color.color_3c9_green));
            canvas.drawCircle(width / 2f, height / 2f,width / 2f - ringWidth, paint);

            paint.setColor(Color.WHITE);

            // The bars sit on either side of the centre, barSpacing apart and barWidth wide, over
            // the middle third of the height. Integer division applies: if each size were 2 px, a
            // width of 40 would put the bars at x 17–19 and 21–23.
            barRect.right = (int) (width / 2 - barSpacing / 2);
            barRect.left = (int) (barRect.right - barWidth);
            barRect.top = height / 3;
            barRect.bottom = height / 3 * 2;
            canvas.drawRect(barRect, paint);

            barRect.left = (int) (width / 2 + barSpacing / 2);
            barRect.right = (int) (barRect.left + barWidth);
            barRect.top = height / 3;
            barRect.bottom = height / 3 * 2;
            canvas.drawRect(barRect, paint);
        }
    }

    public void setMaxProgress(long max){
        if(maxProgress != max){
            maxProgress = max;
            invalidate();
        }
    }

    public void setProgress(long progress){
        if(this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }
}
