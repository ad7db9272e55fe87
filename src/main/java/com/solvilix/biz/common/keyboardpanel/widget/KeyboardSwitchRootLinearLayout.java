/*
 * A root LinearLayout that, on every measure pass, hands the height from its parent's measure spec
 * to a KeyboardSwitchRootHelper bound to it at construction, then measures its children as usual.
 */
package com.solvilix.biz.common.keyboardpanel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solvilix.biz.common.keyboardpanel.helper.KeyboardSwitchRootHelper;

public class KeyboardSwitchRootLinearLayout extends LinearLayout {

    private KeyboardSwitchRootHelper helper;

    public KeyboardSwitchRootLinearLayout(Context context) {
        this(context, null);
    }

    public KeyboardSwitchRootLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardSwitchRootLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initHelper();
    }

    private void initHelper() {
        helper = new KeyboardSwitchRootHelper(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getSize keeps only the size part of the spec and drops its mode, so the value is passed
        // on whatever the mode is.
        final int windowHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // The helper gets the height before super.onMeasure measures the children.
        helper.onHeightMeasured(windowHeight);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
