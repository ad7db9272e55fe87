/*
 * A RecyclerView that paints its own backdrop beneath the rows: a panel with rounded bottom
 * corners over the whole view, and a rounded highlight band across the middle third where the
 * selected row sits. The rectangles are sized in onMeasure and painted in onDraw.
 */
package com.solvilix.listen.misc.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;

public class RecyclerPickerView extends RecyclerView {

    private Paint backgroundPaint;
    private RectF backgroundRect;
    private Paint highlightPaint;
    private RectF highlightRect;
    private float cornerRadius;
    private RectF cornerMaskRect;

    public RecyclerPickerView(Context context) {
        super(context);
        init();
    }

    public RecyclerPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // background
        backgroundRect = new RectF();
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getResources().getColor(R.color.color_ffffff));

        // highlight
        highlightRect = new RectF();

        // maskRect
        cornerMaskRect = new RectF();

        highlightPaint = new Paint();
        highlightPaint.setColor(getResources().getColor(R.color.color_f5f5f5));
        highlightPaint.setStyle(Paint.Style.FILL);

        // One pixel size used as both corner radius and half the height of the top mask strip.
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.width5);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // background and corner
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);

        // Filling a strip two radii tall across the top squares off the top corners; only the
        // bottom corners stay rounded.
        canvas.drawRect(cornerMaskRect, backgroundPaint);

        // highlight
        canvas.drawRoundRect(highlightRect, cornerRadius, cornerRadius, highlightPaint);

        // onDraw runs before the children are drawn, so the rows appear on top of the backdrop.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // background and highlight
        float top = getMeasuredHeight() / 3;
        highlightRect.set(0F, top, getMeasuredWidth() + .0f, top + top);
        backgroundRect.set(0F, 0F, getMeasuredWidth(), getMeasuredHeight());
        cornerMaskRect.set(0F, 0F, getMeasuredWidth(), cornerRadius * 2);
    }
}
