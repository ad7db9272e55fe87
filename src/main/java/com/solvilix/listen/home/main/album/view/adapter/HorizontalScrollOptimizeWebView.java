/*
 * Keeps horizontal drags inside the web view and hands mostly vertical drags back to its scrolling
 * parent. On a down event it records the touch point and asks the parent not to intercept. Each
 * move then compares the change since the previous point.
 */
package com.solvilix.listen.home.main.album.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.webview.BayWebView;

public class HorizontalScrollOptimizeWebView extends BayWebView {

    /**
     * Last touch point. It is set on ACTION_DOWN and updated on every move.
     */
    private float lastX;
    private float lastY;

    public HorizontalScrollOptimizeWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float lastMoveX = lastX;
            float lastMoveY = lastY;
            lastX = ev.getX();
            lastY = ev.getY();
            // Mostly vertical movement: let the parent intercept the scroll again
            if(1.73 * Math.abs(lastMoveX - lastX) < Math.abs(lastMoveY - lastY)) {
                // Reached when the vertical change exceeds 1.73 times the horizontal one. For
                // example, dx 10 and dy 20 gives 17.3 < 20, so the parent may take over, while dy
                // 15 keeps the gesture here.
                this.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                this.getParent().requestDisallowInterceptTouchEvent(true);

                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
