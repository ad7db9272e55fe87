/*
 * LinearLayout that paints a fixed plan icon at its top-left corner after its own background and
 * before its children.
 */
package com.solvilix.community.checkin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvilix.community.R;
import com.solvilix.utils.ColorResolver;

public class LabelLinearLayout extends LinearLayout {

    private Drawable icon;

    public LabelLinearLayout(Context context) {
        super(context);
        init();
    }

    public LabelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A LinearLayout with no background skips onDraw by default; clearing this flag makes sure
        // the icon is painted.
        setWillNotDraw(false);
        icon = ColorResolver.resolveDrawable(getContext(), R.drawable.biz_icon_plan);
        // Bounds start at 0,0, so the icon sits in the top-left corner. Children are drawn after
        // onDraw and can cover it.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getMinimumHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        icon.draw(canvas);
    }
}
