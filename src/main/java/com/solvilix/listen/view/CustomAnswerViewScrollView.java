/*
 * A ScrollView that ignores touch scrolling until setScroll(true) is called, while scrolls made
 * from code still move it; each real change of scroll position is reported to the registered
 * listener with this view.
 */
package com.solvilix.listen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomAnswerViewScrollView extends ScrollView {

    private boolean touchEnabled = false;

    public CustomAnswerViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While touchEnabled is false the && short-circuits before the superclass, so no gesture
        // is taken from child views.
        return touchEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchEnabled && super.onTouchEvent(ev);
    }

    public void setScroll(boolean enabled){
        this.touchEnabled = enabled;
    }

    public interface OnScrollListener{

        void onScrolled(View v);

    }

    protected OnScrollListener onScrollListener;

    @Override
    protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        super.onScrollChanged(newX, newY, oldX, oldY);
        if( ( newX -oldX ) != 0 || ( newY -oldY )  != 0 ){
            onScrollListener.onScrolled( this );
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener){
        this.onScrollListener = onScrollListener;
    }
}
