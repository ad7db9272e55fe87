/*
 * Draws a horizontal bar that splits a total count into a right segment, a wrong segment and the
 * remaining part. Each part is as wide as its share of the bar, with its count written under its
 * middle. The counts are kept as floats so the shares are fractional, and the setters only store
 * values, which appear at the next draw. The paints and colours are set once in the three-argument
 * constructor, with the text size and colour read from the ProgressBar styleable attributes.
 */
package com.solvilix.listen.misc.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.listen.R;

public class ProgressBarView extends View {

    private Paint barPaint;
    private Paint backgroundPaint;
    private Paint textPaint;
    private PaintFlagsDrawFilter drawFilter;
    /**
     * Stored as floats so that rightCount / count in onDraw is not integer division; the getters
     * truncate back to int.
     */
    private float count = 0;
    private float rightCount = 0;
    private float wrongCount = 0;
    private int emptyColor, rightColor, wrongColor;

    /**
     * Every constructor leads to the (Context, AttributeSet, int) constructor, which creates
     * the paints.
     */
    public ProgressBarView(Context context) {
        this(context, null);
    }

    public int getCount() {
        return (int) count;
    }

    public int getRightCount() {
        return (int) rightCount;
    }

    public int getWrongCount() {
        return (int) wrongCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(drawFilter);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        // The bar spans the view width minus the horizontal padding; the canvas is shifted so the
        // empty, right and wrong segments all start at the left padding.
        float barW = (float) (getWidth() - paddingLeft - getPaddingRight()) ;

        // Integer division happens before the cast: for height 100 and top padding 10, startY is
        // 55. The segments end at startY, and the counts use baseY as their baseline.
        float startY = (float) ((getHeight() + paddingTop) / 2);
        float baseY = (float) (getHeight() + paddingTop);

        ////// background //////
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), backgroundPaint);
        canvas.save();
        canvas.translate(paddingLeft, 0);

        ///////////empty steps//////////////////
        barPaint.setColor(emptyColor);
        // The empty colour is laid across the full bar first. The right and wrong segments are
        // then painted over its left part, so what stays visible is the remainder.
        if (count != 0) {
            canvas.drawRect(0, paddingTop, barW, startY, barPaint);
        }

        ///////////right steps//////////////////
        //drawBar
        barPaint.setColor(rightColor);
        // With count 10, rightCount 4 and a 300 px bar, rightW is 120 and the label is centred at
        // 60. When count and rightCount are both 0, the ratio is NaN and the segment and its label
        // are skipped.
        float rightW = (rightCount / count) * barW;
        if (rightW != 0 && !Float.isNaN(rightW)) {
            canvas.drawRect(0, 0, rightW, startY, barPaint);
            //drawText
            float startX = rightW/2 - textPaint.measureText("" + (int)rightCount)/2;
            canvas.drawText("" + (int)rightCount, startX, baseY, textPaint);
        }

        ///////////wrong steps//////////////////
        //drawBar
        barPaint.setColor(wrongColor);
        float wrongW = (wrongCount / count) * barW;
        if (wrongW != 0 && !Float.isNaN(wrongW)) {
            // Starts where the right segment ends: with wrongCount 3 of 10, wrongW is 90 and the
            // segment covers 120 to 210.
            canvas.drawRect(rightW, 0, rightW + wrongW, startY, barPaint);
            //drawText
            float startX = wrongW/2 + rightW - textPaint.measureText("" + (int)wrongCount)/2;
            canvas.drawText("" + (int)wrongCount, startX, baseY, textPaint);
        }

        ///////////empty steps text//////////////////
        //draw empty text
        if (count != 0) {
            // Centres the remaining number in the space after both segments. With the figures
            // above, this is 210 + (300 - 210) / 2 = 255, showing 10 - 4 - 3 = 3. A remainder of 0
            // or less is not drawn.
            float startX = rightW + wrongW + (barW - rightW - wrongW)/2 - textPaint.measureText("" + (int)(count - rightCount - wrongCount))/2;
            int emptyCount = (int)(count - rightCount - wrongCount);
            if (emptyCount > 0) {
                canvas.drawText("" + (int)emptyCount, startX, baseY, textPaint);
            }
        }
        canvas.restore();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        barPaint = new Paint();
        backgroundPaint = new Paint();
        textPaint = new Paint();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressBar);
        try {
            // The text size defaults to 30 px.
            float textSize = typedArray.getDimension(R.styleable.ProgressBar_progressTextSize, 30);
            int textColor = typedArray.getColor(R.styleable.ProgressBar_progressTextColor,
                    context.getResources().getColor(R.color.color_base_text1));

            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);

        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle();
        }

        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);

        // Adds the anti-alias flag to every paint used on this canvas while drawing.
        drawFilter= new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);

        int bgColor = context.getResources().getColor(R.color.color_base_bg2);
        emptyColor = context.getResources().getColor(R.color.color_f1f5f8);
        rightColor  = context.getResources().getColor(R.color.color_2db_green);
        wrongColor = context.getResources().getColor(R.color.color_fe7_yellow);
        backgroundPaint.setColor(bgColor);
    }

}
