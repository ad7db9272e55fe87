/*
 * Reports each scroll position change of a ScrollView to at most one listener: onScrollChanged
 * lets the base class update first, then passes this view with the new and previous offsets to the
 * listener set by setScrollViewListener.
 */
package com.solvilix.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 实现了滚动监听的ScrollView
 */
public class CustomScrollView extends ScrollView {
	/**滚动监听**/
    private OnScrollListener scrollViewListener = null;

    public CustomScrollView(Context context) {
        super(context);
    }
    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**设置滚动监听
     */
    public void setScrollViewListener(OnScrollListener scrollViewListener) {
        // A later call replaces the listener, and null turns reporting off.
        this.scrollViewListener = scrollViewListener;
    }
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
         super.onScrollChanged(x,y,oldx,oldy);
         if(scrollViewListener != null) {
        	 // x and y are the new scroll offsets, oldx and oldy the ones before this change.
        	 scrollViewListener.onScroll(this,x,y,oldx,oldy);
         }
    }
    /**
     * 滚动事件监听
     */
    public interface OnScrollListener{
    	/**
    	 * @param scrollView 实现了滚动监听的scrollView
    	 * @param x 滚动x坐标
    	 * @param y 滚动y坐标
    	 */
         public void onScroll(CustomScrollView scrollView, int x, int y, int oldx, int oldy);   	 
    }
}
