/*
 * Paints one fixed drawable at the layout's top-left corner in onDraw, so it sits beneath the
 * children; both constructors call initIcon, which loads the drawable and sets its bounds once.
 */
package com.solvilix.biz.checkin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LabelLinearLayout extends LinearLayout {

    private Drawable icon;

    public LabelLinearLayout(Context context) {
        super(context);
        initIcon();
    }

    public LabelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIcon();
    }

    private void initIcon() {
        // ViewGroups skip onDraw by default, and the icon is painted only there.
        setWillNotDraw(false);
        icon = getResources().getDrawable(R.drawable.biz_checkin_icon_plan);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getMinimumHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        icon.draw(canvas);
    }
}
