/*
 * Gives ViewPager page changes a fixed 500 ms decelerating animation by replacing ViewPager's
 * private mScroller field with a SmoothScroller, via reflection, at construction.
 */
package com.solvilix.biz.account.user.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * description: 设置viewpager滑动速度
 */
class SmoothViewPager extends ViewPager {

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        replaceScroller();
    }

    private void replaceScroller(){
        //通过反射替换scroller
        try{
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this, new SmoothScroller(getContext()));
        }catch(Exception e){
            // If the field cannot be found or set, the pager keeps its default scroller and the
            // exception is only printed.
            e.printStackTrace();
        }
    }

    public class SmoothScroller extends Scroller {
        public SmoothScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is ignored and 500 ms is used for every scroll.
            super.startScroll(startX, startY, dx, dy, 500);
        }
    }

}
