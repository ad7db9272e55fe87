/*
 * Lets XML attributes cap the size of a TextView's compound drawables. init reads
 * compoundDrawableWidth and compoundDrawableHeight in pixels, and if either is positive,
 * resizeDrawables shrinks each drawable present at construction while keeping its aspect ratio. It
 * then sets them again with setCompoundDrawables so the new bounds are used.
 */
package com.solvilix.community.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvilix.res.R;

public class DrawableTextView extends TextView {

    private int drawableWidth;
    private int drawableHeight;


    public DrawableTextView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray styled = context.obtainStyledAttributes(attrs
                , R.styleable.DrawableTextView, defStyleAttr, defStyleRes);
        try {
            // A missing attribute gives -1, and any value of zero or less means no limit on that
            // side.
            drawableWidth = styled.getDimensionPixelSize(
                    R.styleable.DrawableTextView_compoundDrawableWidth, -1);
            drawableHeight = styled.getDimensionPixelSize(
                    R.styleable.DrawableTextView_compoundDrawableHeight, -1);
        } finally {
            styled.recycle();
        }

        if (drawableWidth > 0 || drawableHeight > 0) {
            resizeDrawables();
        }
    }

    private void resizeDrawables() {
        // Resize the drawables
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                Rect r = drawable.getBounds();
                // The ratio keeps proportions when one side is clamped. For a 40x20 drawable with
                // limits 30 and 10, width 30 makes the height 15, which exceeds 10, so the height
                // becomes 10 and the width 20.
                float ratio = (float) r.height() / (float) r.width();
                float width = r.width();
                float height = r.height();

                // Only shrinks: a side already within its limit keeps its size.
                if (drawableWidth > 0 && width > drawableWidth) {
                    width = (float) drawableWidth;
                    height = width * ratio;
                }
                if (drawableHeight > 0 && height > drawableHeight) {
                    height = (float) drawableHeight;
                    width = height / ratio;
                }

                // Only right and bottom move, so each drawable keeps its top-left corner.
                r.right = r.left + Math.round(width);
                r.bottom = r.top + Math.round(height);

                drawable.setBounds(r);
            }
        }
        // setCompoundDrawables uses the bounds already set on each drawable, and the array order
        // is left, top, right, bottom.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
