/*
 * Draws a round button made of a white disc, a green disc inset by ringWidth that leaves a white
 * ring, and a white right-pointing triangle in the middle. The triangle's corners sit at (2/5 w,
 * 1/3 h), (2/3 w, 1/2 h) and (2/5 w, 2/3 h).
 */
package com.solvilix.listen.misc.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.listen.R;

public class SoundStopView extends View {

    private Context context;
    private Paint paint;
    private float ringWidth;
    private Path iconPath;

    public SoundStopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        paint = new Paint();
        iconPath = new Path();
        ringWidth = getResources().getDimension(R.dimen.width1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        if(width >= 0 && height >= 0){

            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(getResources().getColor(android.R.color.white));
            canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);

            paint.setColor(context.getResources().getColor(R.color.color_3c9_green));
            canvas.drawCircle(width / 2f, height / 2f,width / 2f - ringWidth, paint);

            paint.setColor(Color.WHITE);

            // Integer division happens before scaling: a width of 50 puts the two left corners at
            // x 20 and the tip at x 32.
            iconPath.moveTo(width / 5 * 2, height / 3);
            iconPath.lineTo(width / 3 * 2, height / 2);
            iconPath.lineTo(width / 5 * 2, height / 3 * 2);
            iconPath.close();
            canvas.drawPath(iconPath, paint);
        }
    }
}
