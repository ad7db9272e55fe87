/*
 * A horizontal row that inflates a content area and a delete holder, and slides the content left
 * by scrolling up to deleteWidth to reveal the delete view. Horizontal drags move the scroll
 * directly. On release, a Scroller animation snaps the row fully open or closed. The open row and
 * a status code are kept in static fields shared by all instances, which ListViewCompat reads and
 * updates to decide how a touch should be routed.
 */
package com.solvilix.biz.message;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.solvilix.biz.R;

public class SlideView  extends LinearLayout {

    /**
     * The starting value is overwritten in initView.
     */
    private int deleteWidth = 2 * 40;                 // the width of the delete view
    private Scroller scroller;                         // Scroller
    private Context context;

    /**
     * Coordinates of the previous handled event in view coordinates; a mostly vertical move leaves
     * them unchanged.
     */
    private int lastX = 0;
    private int lastY = 0;
    /**
     * lastScrollX is the scroll before the latest move and settledScrollX the scroll at release;
     * their difference gives the direction and size of the final move.
     */
    private int lastScrollX = 0;
    private int settledScrollX = 0;

    private LinearLayout contentLayout;                 // 控件的ContentView


    /**
     * Static, so at most one row per process counts as open, and every list showing these rows
     * shares it.
     */
    private static SlideView openedSlide;
    private static int currentSideStatus = 0;


    public SlideView(Context context) {
        super(context);
        initView();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public static SlideView getmLastStatusOnSlideView() {
        return openedSlide;
    }

    public static void setmLastStatusOnSlideView(SlideView openedSlide) {
        SlideView.openedSlide = openedSlide;
    }

    public static int getCurrentSideStatus() {
        return currentSideStatus;
    }

    //0: nothing is open
    //2: the delete view is showing
    //3: the user touched down on the delete view while it was open
    public static void setCurrentSideStatus(int currentSideStatus) {
        SlideView.currentSideStatus = currentSideStatus;
    }

    private void initView() {
        context = getContext();
        scroller = new Scroller(context);
        float v = context.getResources().getDisplayMetrics().density;
        // Pixels divided by density and rounded give the dimension in dp; the later applyDimension
        // converts that back to pixels, so deleteWidth ends up near the dimension's pixel size.
        deleteWidth = (int) (context.getResources().getDimension(R.dimen.width35) / v + 0.5F);

        this.setOrientation(LinearLayout.HORIZONTAL);

        // 扩充布局
        View.inflate(context, R.layout.biz_message_slide_view_merge, this);

        // 内容
        contentLayout = (LinearLayout) findViewById(R.id.view_content);

        //计算实际的像素
        deleteWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, deleteWidth, getResources().getDisplayMetrics()));
    }

    public void setContentView(View view) {
        contentLayout.addView(view);
    }


    /**
     * The holder is looked up on each call; ListViewCompat uses its size and screen position as
     * the delete hit area.
     */
    public View getDeleteView() {
        return findViewById(R.id.holder);
    }

    /**
     * Only animates the row shut; callers reset the shared open-row and status fields themselves.
     */
    public void closeSlide() {
        if (getScrollX() != 0) {
            //close it
            smoothScrollTo(0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                int offsetX = x - lastX;//计算偏移量
                int offsetY = y - lastY;

                //if user is sliding Horizontally
                lastScrollX = scrollX;
                // Horizontal needs |dx| at least twice |dy|, e.g. dx -12, dy 5 scrolls. With
                // scrollX 30, dx -20 and deleteWidth 40, the new scroll of 50 is clamped to 40.
                if (Math.abs(offsetX) >= Math.abs(offsetY) * 2) {

                    int leftMax = 0;
                    int rigthMax = deleteWidth;
                    scrollX = scrollX - offsetX;//新的滚动位置
                    if (offsetX != 0) {
                        //限制在 0 与删除区宽度之间
                        if (scrollX < leftMax) {

                            scrollX = leftMax;
                        } else if (scrollX > rigthMax) {
                            scrollX = rigthMax;
                        }

                        scrollTo(scrollX, 0);
                    }
                } else {
                    // Returning before lastX and lastY are updated means the next offset is
                    // measured from the last horizontal point.
                    return flag;
                }
                break;
            case MotionEvent.ACTION_UP:

                settledScrollX = scrollX;

                //合适的位置 smoothScrollTo
                // 如果滑动的距离超过删除区宽度的 1/4,
                //the scroll to x will be "rightMax", otherwise its leftMax
                int newScrollX = 0;

                // Opens when more than a quarter is showing: with deleteWidth 80, a release at 25
                // opens and one at 15 closes.
                if (settledScrollX - deleteWidth * 0.25 > 0) {
                    newScrollX = deleteWidth;
                }

                //if settled position is equal to the last position
                // and the delete view width value is also equal to the newScrollX value
                if (settledScrollX == lastScrollX
                        && newScrollX == getDeleteView().getWidth()) {
                    // The last move did not change the scroll and the target matches the delete
                    // view's measured width, so the row opens.
                    SlideView.setmLastStatusOnSlideView(this);

                    SlideView.setCurrentSideStatus(2);

                    smoothScrollTo(newScrollX, 0);
                } else if (newScrollX != 0 && settledScrollX > lastScrollX) {

                    // The last move was still pulling the row open.
                    smoothScrollTo(newScrollX, 0);
                    SlideView.setmLastStatusOnSlideView(this);
                    SlideView.setCurrentSideStatus(2);
                    //回退的距离不到 9 个点时仍然展开
                } else if (newScrollX != 0 && (lastScrollX - settledScrollX) < 9 && (lastScrollX - settledScrollX) > 0) {
                    // A pull-back of 1 to 8 px still opens, e.g. a scroll of 60 after 64.
                    smoothScrollTo(newScrollX, 0);
                    SlideView.setmLastStatusOnSlideView(this);
                    SlideView.setCurrentSideStatus(2);
                } else {
                    // Any other release closes the row and clears the shared state.
                    smoothScrollTo(0, 0);
                    SlideView.setmLastStatusOnSlideView(null);
                    SlideView.setCurrentSideStatus(0);
                }

                break;
            case MotionEvent.ACTION_DOWN:
                break;
        }

        lastX = x;
        lastY = y;
        // Returns true for everything except a mostly vertical move, so the row keeps receiving
        // the gesture after DOWN.
        return true;
    }

    /**
     * 滑动到destX处
     * @param destX
     * @param destY
     */
    private void smoothScrollTo(int destX, int destY) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // Duration is 2 ms per pixel, e.g. closing from 80 gives a delta of -80 and 160 ms.
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 2);

        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame takes the Scroller's current position and requests another frame until the
        // animation ends; the invalidate in smoothScrollTo starts this loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }


}
