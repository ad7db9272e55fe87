package com.solvilix.biz.ws.cview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.community.view.IndicatorWrapper;

/**
 * Loading / failure / content frame of the word search panel, whose loading and failure views sit
 * on a background the panel chooses.
 */
public class IndicateFrameLayout extends IndicatorWrapper {

    public IndicateFrameLayout(Context context) {
        super(context);
    }

    public IndicateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicateForeground(Drawable drawable) {
        View loading = getStateView(STATE_LOADING);
        if (loading != null) {
            loading.setBackground(drawable);
        }
        View error = getStateView(STATE_ERROR);
        if (error != null) {
            error.setBackground(drawable == null || drawable.getConstantState() == null
                    ? drawable : drawable.getConstantState().newDrawable().mutate());
        }
    }
}
