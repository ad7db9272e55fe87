/*
 * Lets a host learn when each touch gesture starts inside this layout, without changing event
 * dispatch: onInterceptTouchEvent calls the registered callback on ACTION_DOWN, then returns the
 * base result, so children still receive the touch.
 */
package com.solvilix.biz.studyroom.common.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchRelativeLayout extends RelativeLayout {

    private TouchDownCallback touchDownCallback;

    public TouchRelativeLayout(Context context) {
        super(context);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // There is no null check, so setTouchDownCallback must run before the first touch
            // reaches the layout.
            touchDownCallback.onTouchDown();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setTouchDownCallback(TouchDownCallback touchDownCallback) {
        this.touchDownCallback = touchDownCallback;
    }

    public interface TouchDownCallback {
        void onTouchDown();
    }
}
