/*
 * Shows a four-line placeholder until the first draw. That draw measures the placeholder's first
 * four lines and rules a line under each. It then caches those rects, and only then applies the
 * text set earlier. Every later draw reuses the cached rects, so changing the text never moves the
 * rules.
 */
package com.solvilix.biz.checkin.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvilix.biz.checkin.R;

import java.util.ArrayList;
import java.util.List;

public class NoteBookEditText extends TextView {

    private Paint linePaint;
    private CharSequence pendingText;
    private List<Rect> lineBounds = new ArrayList<>();
    /**
     * While false, the setText override only records the text in pendingText and keeps the
     * placeholder on screen.
     */
    private boolean textApplied = false;

    public NoteBookEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        setText("对努力的自己，我想说......\n \n \n");
    }

    private void initPaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.color_base_line1));
        linePaint.setStrokeWidth(1);
    }

    @Override
    public void setText(final CharSequence text, BufferType type) {
        if (!textApplied) {
            pendingText = text;
            super.setText("对努力的自己，我想说......\n \n \n", type);
        } else {
            super.setText(text, type);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The placeholder has four lines (the text plus three breaks), so getLineBounds is valid
        // for indices 0 to 3 on the first pass.
        for (int i=0; i<4; i++) {
            Rect baseLine = null;
            if (textApplied) {
                baseLine = lineBounds.get(i);
            } else {
                baseLine = new Rect();
                getLineBounds(i, baseLine);
                lineBounds.add(baseLine);
                // Lifts each rule to half the text size below the line center when that is above
                // the line's bottom. For example, bounds 0 to 60 and text size 40 give min(30 +
                // 20, 60) = 50.
                baseLine.bottom = (int) Math.min(
                        baseLine.centerY() + getTextSize() / 2, baseLine.bottom);
            }
            canvas.drawLine(baseLine.left, baseLine.bottom, baseLine.right, baseLine.bottom, linePaint);
        }
        if (!textApplied) {
            textApplied = true;
            // setText(CharSequence) routes back through the override with textApplied now true, so
            // the stored text replaces the placeholder and triggers a redraw that uses the cached
            // rects.
            setText(pendingText);
        } else {
            textApplied = true;
        }
    }
}
