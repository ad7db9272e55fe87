/*
 * Draws a row of dots, one per page, centred in the view, with the selected dot in green and the
 * others in gray. setPageCount hides the view when there is one page or fewer, and both setters
 * trigger a redraw.
 */
package com.solvilix.biz.exam.assistant.main.common.writing.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.biz.exam.assistant.R;

public class PageIndicator extends View {

    // 圆点参数
    private int selectedIndex;
    /**
     * selectedIndex starts at 0, so the first dot is highlighted until setSelectedIndex is called;
     * an index outside 0 to pageCount-1 highlights none.
     */
    private int pageCount = 0;

    private int dotRadius;
    private int dotSpacing;
    private Paint selectedPaint;
    private Paint unselectedPaint;

    public PageIndicator(final Context context) {
        this(context, null);
    }

    public PageIndicator(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor sets the radius, spacing and paints through init.
     */
    public PageIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        // 圆点参数
        dotRadius = (int) (context.getResources().getDimension(R.dimen.width1) * 1.6);
        dotSpacing = (int) context.getResources().getDimension(R.dimen.padding1);
        int colorSelected = ContextCompat.getColor(context, R.color.biz_exam_color_298_green_186_green);
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(colorSelected);

        int colorUnselected = ContextCompat.getColor(context, R.color.biz_exam_color_999_gray);
        unselectedPaint = new Paint();
        unselectedPaint.setColor(colorUnselected);
        unselectedPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // With radius 3, spacing 2 and 3 pages, the width is (8+6)*3-8 = 34. Centres then step by
        // 8+6 = 14 from padding+3.
        int width = (dotSpacing * 4 + dotRadius * 2) * pageCount - dotSpacing * 4;

        // Half the leftover width centres the row, and the first centre sits one radius further
        // right.
        int padding = (getWidth() - width) / 2;

        // Dots are centred vertically in the measured height.
        int top = getMeasuredHeight() / 2;
        int left = padding + dotRadius;

        for (int i = 0; i < pageCount; ++i) {
            if (i == selectedIndex) {
                canvas.drawCircle(left, top, dotRadius, selectedPaint);

            } else {
                canvas.drawCircle(left, top, dotRadius, unselectedPaint);

            }
            left += dotSpacing * 4 + dotRadius * 2;
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        invalidate();
    }

    public void setPageCount(int count) {
        this.pageCount = count;
        // Counts of zero, one or less hide the indicator, since a single dot carries no position.
        if (this.pageCount <= 1) {
            this.setVisibility(GONE);

        } else {
            this.setVisibility(VISIBLE);
        }
        invalidate();
    }
}
