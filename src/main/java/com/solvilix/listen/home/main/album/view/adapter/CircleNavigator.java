/*
 * Draws a row of equal dots centred in the view, one per page: the dot at currentIndex gets the
 * selected colour and the others the normal colour. onPageSelected moves the highlight, using
 * modulo so that large positions from a looping pager still map to a dot; scroll callbacks are
 * ignored.
 */
package com.solvilix.listen.home.main.album.view.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.solvilix.ui.cview.tab.MagicIndicator;

/**
 * 轮播图下方的圆点指示器: 每页一个圆点, 当前页用选中颜色
 */
public class CircleNavigator extends View implements MagicIndicator.Navigator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;
    private int normalCircleColor;
    private int selectedCircleColor;
    private int circleCount;
    private int currentIndex;

    public CircleNavigator(Context context) {
        super(context);
        // The default radius is 3 dp converted to pixels and truncated.
        radius = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        this.normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        this.selectedCircleColor = color;
        invalidate();
    }

    public int getCircleCount() {
        return circleCount;
    }

    /**
     * This does not redraw; call notifyDataSetChanged after changing the count, so the index is
     * checked and the view redrawn.
     */
    public void setCircleCount(int count) {
        this.circleCount = count;
    }

    public void notifyDataSetChanged() {
        // An index past the new count falls back to the first dot; for example, index 4 becomes 0
        // when the count drops to 3.
        if (currentIndex >= circleCount) {
            currentIndex = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 圆点间隔一个直径, 整组水平居中
        int spacing = radius * 2;
        // Example: radius 6 and 3 dots give a spacing of 12 and a total of 36 + 24 = 60; in a view
        // 100 px wide, the first centre is at 20 + 6 = 26, then 50, then 74.
        int total = circleCount * radius * 2 + Math.max(0, circleCount - 1) * spacing;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == currentIndex ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = circleCount > 0 ? position % circleCount : 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
