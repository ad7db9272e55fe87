/*
 * Draws one dot per page in a horizontally centred row, filling the dot at selectedIndex with the
 * selected colour. setPageCount hides the view when there are fewer than two pages. Both setters
 * invalidate so the row is redrawn.
 */
package com.solvilix.biz.group.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.biz.R;

public class PageIndicator extends View {

    /**
     * At 0, onDraw loops zero times and nothing is drawn.
     */
    private int pageCount = 0;
    private int selectedIndex;
    private int dotRadius;
    private int dotSpacing;
    private Paint selectedPaint;
    private Paint unselectedPaint;

    public PageIndicator(Context context) {
        this(context, null);
    }

    /**
     * Every constructor creates the paints and the dot sizes through init.
     */
    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The radius is 1.6 times the width1 dimension, truncated to whole pixels.
        dotRadius = (int) (context.getResources().getDimension(R.dimen.width1) * 1.6);
        dotSpacing = (int) context.getResources().getDimension(R.dimen.padding1);

        int selectedColor = getResources().getColor(R.color.biz_group_color_298_green_186_green);
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor);

        int unselectedColor = getResources().getColor(R.color.biz_group_color_999_gray);
        unselectedPaint = new Paint();
        unselectedPaint.setColor(unselectedColor);
        unselectedPaint.setAntiAlias(true);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dots step 2 * dotRadius + 4 * dotSpacing apart; the row spans that step per dot
        // less the spacing after the last one, and is centred.
        int width = dotRadius * 2 + dotSpacing * 4;
        int totalWidth = width * pageCount - dotSpacing * 4;
        // With radius 3 and spacing 2 the step is 14, so 3 pages span 42 - 8 = 34. In a 100 px
        // view the row starts at 33, giving dot centres at 36, 50 and 64.
        int startRight = (getWidth() - totalWidth) / 2;
        int centerY = getMeasuredHeight() / 2;
        int centerX = startRight + dotRadius;
        for (int i = 0; i < pageCount; i++) {
            // If selectedIndex is outside 0..pageCount-1, every dot is drawn unselected.
            if (i == selectedIndex) {
                canvas.drawCircle(centerX, centerY, dotRadius, selectedPaint);
            } else {
                canvas.drawCircle(centerX, centerY, dotRadius, unselectedPaint);
            }
            centerX += dotRadius * 2 + dotSpacing * 4;
        }
    }

    /**
     * The value is not clamped; the banner passes the pager position modulo the page count.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    public void setPageCount(int count) {
        this.pageCount = count;
        // With 0 or 1 pages the view is GONE and takes no layout space.
        if (pageCount <= 1) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        invalidate();
    }
}
