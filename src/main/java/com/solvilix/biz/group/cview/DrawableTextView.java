/*
 * Shrinks the compound drawables of a TextView to fit optional compoundDrawableWidth and
 * compoundDrawableHeight attributes, keeping each drawable's aspect ratio. The attributes are read
 * and the drawables scaled once, from the constructors, so drawables set after construction are
 * not scaled here.
 */
package com.solvilix.biz.group.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvilix.biz.R;

public class DrawableTextView extends TextView {

  private int drawableWidth;
  private int drawableHeight;

  public DrawableTextView(Context context) {
    super(context);
    readAttributes(context, null, 0, 0);
  }

  public DrawableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs, 0, 0);
  }

  public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs, defStyle, 0);
  }

  private void readAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    TypedArray ta =
        context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView, defStyle, defStyleRes);
    try {
      // -1 marks a missing attribute; scaling runs only when at least one limit is positive.
      drawableWidth =
          ta.getDimensionPixelSize(R.styleable.DrawableTextView_compoundDrawableWidth, -1);
      drawableHeight =
          ta.getDimensionPixelSize(R.styleable.DrawableTextView_compoundDrawableHeight, -1);
    } finally {
      ta.recycle();
    }
    if (drawableWidth > 0 || drawableHeight > 0) {
      scaleDrawables();
    }
  }

  private void scaleDrawables() {
    Drawable[] drawables = getCompoundDrawables();
    for (Drawable drawable : drawables) {
      if (drawable != null) {
        Rect bounds = drawable.getBounds();
        // Width is capped first, then height, each keeping the ratio, so a drawable only ever
        // shrinks. Example: 100x50 with width 40 and height 10 becomes 40x20, then 20x10.
        float factor = (float) bounds.height() / bounds.width();
        float dw = bounds.width();
        float dh = bounds.height();
        if (drawableWidth > 0 && dw > drawableWidth) {
          dw = drawableWidth;
          dh = factor * dw;
        }
        if (drawableHeight > 0 && dh > drawableHeight) {
          dh = drawableHeight;
          dw = dh / factor;
        }
        bounds.right = bounds.left + Math.round(dw);
        bounds.bottom = bounds.top + Math.round(dh);
        drawable.setBounds(bounds);
      }
    }
    // setCompoundDrawables uses each drawable's current bounds, so the new sizes take effect; the
    // array order is left, top, right, bottom.
    setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
  }
}
