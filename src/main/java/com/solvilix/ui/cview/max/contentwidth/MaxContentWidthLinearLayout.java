/*
 * A LinearLayout with the three standard view constructors and no behavior of its own, so it
 * measures, lays out and draws exactly as LinearLayout does.
 */
package com.solvilix.ui.cview.max.contentwidth;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The root LinearLayout of the time-zone screen (biz_activity_time_zone).
 */
public class MaxContentWidthLinearLayout extends LinearLayout {

    public MaxContentWidthLinearLayout(Context context) {
        super(context);
    }

    public MaxContentWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxContentWidthLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
