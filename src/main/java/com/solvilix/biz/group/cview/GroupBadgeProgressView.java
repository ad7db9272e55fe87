/*
 * Draws a bold current number in the centre, with the previous number and three shrinking dots on
 * the left and the next number and three dots on the right. The left side is hidden when the
 * current number is 1, and the right side when it equals the total. setNumber takes a zero-based
 * index and shows index + 1. setTotalNumber must be called for the right side to disappear on the
 * last item.
 */
package com.solvilix.biz.group.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.biz.R;

/**
 * 学习小组标兵的进度指示
 */
public class GroupBadgeProgressView extends View {

    private Paint numberPaint;
    private Paint secondaryPaint;
    /**
     * Stays 0 until setTotalNumber is called, so until then the right side is drawn for any
     * current number other than 0.
     */
    private int totalNumber;
    private int currentNumber;
    private int prevNumber;
    private int nextNumber;
    private float circleSpacing;

    public GroupBadgeProgressView(Context context) {
        super(context);
        initPaints();
    }

    public GroupBadgeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaints();
    }

    private void initPaints() {
        float numberTextSize = getResources().getDimension(R.dimen.textsize14);
        float secondaryTextSize = getResources().getDimension(R.dimen.textsize12);

        numberPaint = new Paint();
        numberPaint.setAntiAlias(true);
        numberPaint.setFakeBoldText(true);
        numberPaint.setTextSize(numberTextSize);
        numberPaint.setColor(getContext().getResources().getColor(R.color.color_base_text3));

        secondaryPaint = new Paint();
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setFakeBoldText(true);
        secondaryPaint.setTextSize(secondaryTextSize);
        secondaryPaint.setColor(getContext().getResources().getColor(R.color.color_base_text2));

        circleSpacing = getContext().getResources().getDimension(R.dimen.width5);

        // Starting at 1 makes the first draw show "1" with no left side; prevNumber keeps its
        // default of 0.
        currentNumber = 1;
        nextNumber = currentNumber + 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());

        float currNumberWidth = numberPaint.measureText(String.valueOf(currentNumber));
        float prevNumberWidth = secondaryPaint.measureText(String.valueOf(prevNumber));
        float nextNumberWidth = secondaryPaint.measureText(String.valueOf(nextNumber));
        // ascent is negative and descent positive, so half their sum is the offset that centres
        // the glyphs vertically. With ascent -13 and descent 3 the offset is -5, so the baseline
        // sits 5 px below the middle. The height comes from the canvas, while the dots use the
        // measured height.
        int baseLineY = (int) (canvas.getHeight() / 2 - ((numberPaint.descent() + numberPaint.ascent()) / 2));
        float currNumberX = rect.centerX() - currNumberWidth / 2;
        // The previous number's right edge sits circleSpacing to the left of the current number's
        // left edge.
        float prevNumberX = rect.centerX() - currNumberWidth / 2 - circleSpacing - prevNumberWidth;
        float nextNumberX = rect.centerX() + currNumberWidth / 2 + circleSpacing;
        float circleY = rect.centerY();

        canvas.drawText(currentNumber + "", currNumberX, baseLineY, numberPaint);
        if (currentNumber != 1) {
            //画左边的数字和小圆球
            canvas.drawText(prevNumber + "", prevNumberX, baseLineY, secondaryPaint);
            // The dots step outward from the previous number's left edge by one circleSpacing
            // each, with fixed radii of 8, 6 and 4 raw pixels.
            canvas.drawCircle(prevNumberX - 1f * circleSpacing, circleY, 8f, secondaryPaint);
            canvas.drawCircle(prevNumberX - 2f * circleSpacing, circleY, 6f, secondaryPaint);
            canvas.drawCircle(prevNumberX - 3f * circleSpacing, circleY, 4f, secondaryPaint);
        }
        // With a total of 5, setNumber(4) makes the current number 5, and the right side is
        // skipped.
        if (currentNumber != totalNumber) {
            //画右边的数字和小圆球
            canvas.drawText(nextNumber + "", nextNumberX, baseLineY, secondaryPaint);
            // The right-hand dots start after the next number's right edge, measured with
            // nextNumberWidth.
            canvas.drawCircle(nextNumberX + nextNumberWidth + 1f * circleSpacing, circleY, 8f, secondaryPaint);
            canvas.drawCircle(nextNumberX + nextNumberWidth + 2f * circleSpacing, circleY, 6f, secondaryPaint);
            canvas.drawCircle(nextNumberX + nextNumberWidth + 3f * circleSpacing, circleY, 4f, secondaryPaint);
        }
    }

    public void setNumber(int number) {
        // The index is zero-based: setNumber(0) shows 1 with no left side, and setNumber(2) shows
        // 3 with 2 on the left and 4 on the right.
        this.currentNumber = number + 1;
        prevNumber = currentNumber - 1;
        nextNumber = currentNumber + 1;
        invalidate();
    }

    /**
     * Does not invalidate and leaves prevNumber unchanged, so the view shows the old numbers until
     * something else triggers a redraw.
     */
    public void reset() {
        currentNumber = 1;
        nextNumber = currentNumber + 1;
    }

    public void setTotalNumber(int number) {
        this.totalNumber =number;
    }
}
