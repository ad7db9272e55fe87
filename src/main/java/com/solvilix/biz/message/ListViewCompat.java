/*
 * A ListView that steers touches for swipe-to-delete rows before its children see them. It reads
 * and writes SlideView's static open-row reference and status code, which every SlideView also
 * updates. While a row's delete view is showing (status 2), each event re-measures that row and
 * its delete view on screen. From where the gesture began, it decides whether to close the row,
 * delete its item through SlideRemoveListener, or pass the event on. Vertical moves go to the
 * list's own onTouchEvent for scrolling, and horizontal ones go through normal dispatch so the row
 * under the finger can slide.
 */
package com.solvilix.biz.message;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ListView;

public class ListViewCompat extends ListView {
    /**
     * Becomes true when a move starts from a touch on the open delete view (status 3), and stays
     * true until UP or CANCEL settles the gesture.
     */
    private boolean isDragging = false;
    /**
     * Marks a gesture that began on the open row's content, or that closed a row on DOWN; the UP
     * handling then chooses between closing and passing through.
     */
    private boolean isSlideClosing = false;

    private float downX = 0;
    private float downY = 0;
    /**
     * Screen x where the delete view starts if it sits flush with the right screen edge; together
     * with slideLeft it bounds the row's content part horizontally.
     */
    private int deleteStartX = 0;
    private int slideLeft = 0;
    private int slideBottom = 0;
    private int slideTop = 0;

    private int screenRight = 0;
    private int deleteLeft = 0;
    private int deleteBottom = 0;
    private int deleteTop = 0;

    /**
     * True until the first vertical move of a gesture has sent the list its synthesized DOWN;
     * reset on UP and CANCEL.
     */
    private boolean isFirstMove = true;
    /**
     * Copy of the gesture's DOWN event; every region test uses its raw screen coordinates, so the
     * tests judge where the finger landed, not where it is now.
     */
    private MotionEvent lastEvent = null;
    private Context context;

    private SlideRemoveListener removeListener;

    public ListViewCompat(Context context) {
        super(context);
        this.context = context;
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    public void setSlideViewRemoveListener(SlideRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = false;

        // Recomputed on every event while a row is open, because the list can scroll it; e.g. with
        // a 720px screen and a 120px-wide delete view, deleteStartX is 600.
        if (SlideView.getmLastStatusOnSlideView() != null && SlideView.getCurrentSideStatus() == 2) {
            int[] location = new int[2];
            SlideView.getmLastStatusOnSlideView().getLocationOnScreen(location);
            slideLeft = location[0];
            deleteStartX = getScreenWidth() - SlideView.getmLastStatusOnSlideView().getDeleteView().getWidth();

            slideTop = location[1];
            slideBottom = location[1] + SlideView.getmLastStatusOnSlideView().getDeleteView().getHeight();

            int[] deleteLocation = new int[2];
            SlideView.getmLastStatusOnSlideView().getDeleteView().getLocationOnScreen(deleteLocation);
            deleteLeft = deleteLocation[0];
            screenRight = getScreenWidth();

            deleteTop = deleteLocation[1];
            deleteBottom = deleteLocation[1] + SlideView.getmLastStatusOnSlideView().getDeleteView().getHeight();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (lastEvent != null) {
                    lastEvent.recycle();
                }
                // A copy is taken because the framework may reuse ev after dispatch; the previous
                // copy is recycled first.
                lastEvent = MotionEvent.obtain(ev);
                isDragging = false;
                isSlideClosing = false;

                // A DOWN inside the open row's horizontal span but above or below it closes that
                // row and clears the shared state; returning false on DOWN stops the rest of this
                // gesture from reaching the list, so the touch only closes the row.
                if (SlideView.getmLastStatusOnSlideView() != null && SlideView.getCurrentSideStatus() == 2
                        && lastEvent.getRawX() >= slideLeft && lastEvent.getRawX() <= deleteStartX
                        && (lastEvent.getRawY() <= slideTop || lastEvent.getRawY() >= slideBottom)) {
                    SlideView.getmLastStatusOnSlideView().closeSlide();
                    SlideView.setmLastStatusOnSlideView(null);
                    SlideView.setCurrentSideStatus(0);
                    isSlideClosing = true;
                    return flag;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int moveDSideX = (int) (Math.abs(ev.getX() - downX));
                final int moveDVertical = (int) (Math.abs(ev.getY() - downY));

                if (isDragging) {
                    // Once a drag on the delete view is under way, later moves go straight to the
                    // children.
                    return super.dispatchTouchEvent(ev);
                }


                //close the side which is showing even if the user moved the finger
                if (SlideView.getmLastStatusOnSlideView() != null && SlideView.getCurrentSideStatus() == 2
                        && lastEvent.getRawX() >= slideLeft && lastEvent.getRawX() <= deleteStartX
                        && lastEvent.getRawY() >= slideTop && lastEvent.getRawY() <= slideBottom) {
                    isSlideClosing = true;
                    return super.dispatchTouchEvent(ev);
                }

                // An open row with the DOWN outside its content: a DOWN on the delete view arms a
                // drag (status 3), and anywhere else the row is closed and the move is not
                // dispatched.
                if (SlideView.getmLastStatusOnSlideView() != null && SlideView.getCurrentSideStatus() == 2) {

                    if (lastEvent.getRawX() >= deleteLeft && lastEvent.getRawX() <= screenRight
                            && lastEvent.getRawY() >= deleteTop && lastEvent.getRawY() <= deleteBottom) {
                        SlideView.setCurrentSideStatus(3);
                        isDragging = true;
                    } else {
                        SlideView.getmLastStatusOnSlideView().closeSlide();
                        return flag;
                    }

                } else {
                    // Only a move that is mostly vertical and non-zero on both axes counts as
                    // scrolling, e.g. dx 3, dy 20; a move with dx 0 falls through to normal
                    // dispatch.
                    if (moveDSideX <= moveDVertical && moveDSideX != 0 && moveDVertical != 0) {
                        if (isFirstMove) {
                            isFirstMove = false;
                            // The list has not yet seen a DOWN for this gesture, so one is
                            // synthesized at the original touch point and its scroll starts from
                            // where the finger landed; later moves are forwarded as they come.
                            return onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                    SystemClock.uptimeMillis(),
                                    MotionEvent.ACTION_DOWN, lastEvent.getX(), lastEvent.getY(),
                                    0));
                        } else {
                            return onTouchEvent(ev);
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag on the delete view goes back to status 2, so the row stays
                // open.
                isFirstMove = true;
                if (isDragging) {
                    isDragging = false;
                    SlideView.setCurrentSideStatus(2);
                }
                break;
            case MotionEvent.ACTION_UP:

                isFirstMove = true;
                // For a gesture that began on the open row's content, a release at or to the right
                // of the DOWN x closes the row; a release to its left is passed on with the row
                // still open.
                if (isSlideClosing) {
                    if ((ev.getX() - downX) >= 0) {
                        SlideView.getmLastStatusOnSlideView().closeSlide();
                        SlideView.setCurrentSideStatus(0);
                        isDragging = false;
                        return flag;
                    } else {
                        isSlideClosing = false;
                        return super.dispatchTouchEvent(ev);
                    }

                }

                // A tap on the delete view with no move between DOWN and UP leaves status at 2,
                // because a move would have set 3, and still deletes the item under the DOWN point
                // before normal dispatch.
                if (SlideView.getmLastStatusOnSlideView() != null && SlideView.getCurrentSideStatus() == 2 && (lastEvent.getRawX() >= deleteLeft && lastEvent.getRawX() <= screenRight
                        && lastEvent.getRawY() >= deleteTop && lastEvent.getRawY() <= deleteBottom)) {
                    SlideView.getmLastStatusOnSlideView().closeSlide();
                    int position = pointToPosition((int) downX, (int) downY);
                    removeListener.onItemRemoved(position);
                    SlideView.setCurrentSideStatus(0);
                    isDragging = false;
                    break;
                }


                //判断水平滑动有木有超过10,水平滑动超过10，垂直滑动小于10是为了避免分别水平,垂直滑动10都避免了
                final int upDSideX = (int) (Math.abs(ev.getX() - downX));
                final int upDVertical = (int) (Math.abs(ev.getY() - downY));
                // E.g. DOWN at x 300 and UP at x 285 is a 15px leftward drag, so the delete is
                // abandoned and the row stays open.
                if (isDragging && (downX - ev.getX()) > 10) {
                    isDragging = false;
                    SlideView.setCurrentSideStatus(2);
                    return super.dispatchTouchEvent(ev);
                }

                // E.g. 20px vertical and 3px horizontal on release means the finger slid off
                // vertically, so the row is closed without deleting.
                if (isDragging && upDVertical > 12 && upDSideX < 5) {
                    //执行本个，表示当前滑动不可以删除
                    isDragging = false;
                    SlideView.getmLastStatusOnSlideView().closeSlide();
                    SlideView.setCurrentSideStatus(0);
                    return super.dispatchTouchEvent(ev);
                }


                // Every other release after touching the delete view deletes, e.g. a 2px drift
                // right; returning true without dispatch keeps the UP from the children.
                if (isDragging) {
                    //delete the select item and reset the drag status
                    int position = pointToPosition((int) downX, (int) downY);
                    SlideView.getmLastStatusOnSlideView().closeSlide();
                    removeListener.onItemRemoved(position);
                    clearChildFocus(getFocusedChild());
                    isDragging = false;
                    SlideView.setCurrentSideStatus(0);
                    return true;
                } else {
                    isDragging = false;
                    if (SlideView.getCurrentSideStatus() == 2 && (downX - ev.getX()) > 10) {
                        return super.dispatchTouchEvent(ev);
                    } else if (SlideView.getmLastStatusOnSlideView() != null && SlideView.getCurrentSideStatus() == 2) {
                        SlideView.getmLastStatusOnSlideView().closeSlide();
                        SlideView.setmLastStatusOnSlideView(null);
                        SlideView.setCurrentSideStatus(0);
                        return flag;
                    } else if (upDSideX == 0 && upDVertical == 0) {
                        onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_DOWN, lastEvent.getX(), lastEvent.getY(),
                                0));

                        return onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_UP, ev.getX(), ev.getY(),
                                0));
                    } else if (upDSideX <= upDVertical) {
                        return onTouchEvent(ev);
                    }
                }
                break;
        }
        flag = super.dispatchTouchEvent(ev);
        return flag;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always returns false, so the list never intercepts; all routing happens in
        // dispatchTouchEvent.
        switch (ev.getAction()) {
        }
        return false;
    }

    //put this in the container view, as the watcher of delete click
    public interface SlideRemoveListener {
        /**
         * position comes from pointToPosition at the DOWN location, so it can be
         * AdapterView.INVALID_POSITION when no item lies under that point.
         */
        void onItemRemoved(int position);
    }

}
