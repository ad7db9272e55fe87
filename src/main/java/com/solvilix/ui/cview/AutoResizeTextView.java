/*
 * Keeps one line of text within the view's width by stepping the text size down from the size it
 * had at construction, one pixel at a time, to no less than 8 px. It runs again whenever the text
 * changes, and whenever the width changes.
 */
package com.solvilix.ui.cview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text view that shrinks its text size until the text fits its width.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_PX = 8f;

    private final float maxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from the layout or theme becomes the upper bound, and every resize starts again
        // from it, so text can grow back after it gets shorter.
        maxTextSize = getTextSize();
        setMaxLines(1);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resize(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            resize(w);
        }
    }

    private void resize(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        // The search measures a copy of the paint, so the view's own paint keeps its size until
        // the final setTextSize.
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Stops at the first size whose measured width fits, or at 8 px even when the text still
        // overflows.
        while (size > MIN_TEXT_SIZE_PX && paint.measureText(text) > available) {
            size -= 1f;
            paint.setTextSize(size);
        }
        // Setting the size only when it differs keeps setTextSize from requesting layout again
        // with an unchanged size.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
