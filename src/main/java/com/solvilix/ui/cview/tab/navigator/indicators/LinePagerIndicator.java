/*
 * Draws one filled, rounded bar along its own bottom edge, under the title last given to
 * setSelectedTitle. Its height, exact-mode width, corner radius and colour come from setters that
 * only store values, so changes to them show at the next redraw.
 */
package com.solvilix.ui.cview.tab.navigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.solvilix.ui.cview.tab.base.PagerIndicator;

/**
 * 画在选中标题下方的圆角横线; mode 2 时线宽为 lineWidth, 其余为标题宽度
 */
public class LinePagerIndicator extends View implements PagerIndicator {

    /**
     * Any other value, including the default 0, makes the bar as wide as the title.
     */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private View selectedTitle;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /**
     * 线跟随这个标题; 位置在绘制时读取, 所以标题布局之后也对
     */
    public void setSelectedTitle(View title) {
        selectedTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until a title has been set, nothing is drawn.
        if (selectedTitle == null) {
            return;
        }
        float left = selectedTitle.getLeft();
        // Only one parent's left is added, which moves the title's x into the coordinates of its
        // container's parent. For example, a title at left 20, 60 wide, inside a container at 100
        // spans 120 to 180. In exact mode with lineWidth 30, the bar is centred on 150 and spans
        // 135 to 165.
        if (selectedTitle.getParent() instanceof View) {
            left += ((View) selectedTitle.getParent()).getLeft();
        }
        float right = left + selectedTitle.getWidth();
        if (mode == MODE_EXACTLY) {
            float center = (left + right) / 2;
            left = center - lineWidth / 2;
            right = center + lineWidth / 2;
        }
        lineRect.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
