/*
 * Lets a row be swiped left to uncover an action view behind it, by moving the content child's
 * translationX between 0 (closed) and minus the action view's width (open). onInterceptTouchEvent
 * watches a gesture until it moves beyond touch slop on the content, then claims it. onTouchEvent
 * then drags the content by the finger offset plus slideOffset and, on release, animates it fully
 * open or closed. slideOffset holds the resting translation between gestures and is refreshed
 * whenever a settle animation ends or is cancelled; the listener hears the open state only after
 * one ends.
 */
package com.solvilix.biz.misc.cview;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;

public class SlidingDeleteView extends RelativeLayout{

    /**
     * Only index 0 is used: the last recorded touch point, which handleTouchEvent treats as the
     * drag origin.
     */
    private float downX[] = new float[3];

    private float downY[] = new float[3];
    private VelocityTracker velocityTracker;
    private int touchSlop;
    /**
     * Resting translation of the content, 0 when closed or minus the action width when open; each
     * drag adds its finger offset to this base.
     */
    private int slideOffset = 0;
    private boolean slidingEnabled = true;
    // 0: idle, 1: sliding
    private int swipeState;
    private View contentView;
    private boolean slided = false;

    public SlidingDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View actionView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 is the action view underneath and child 1 the content drawn over it, so the
        // layout must declare them in that order.
        contentView = getChildAt(1);
        actionView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked( ev );
        // Up and cancel end tracking without intercepting, so taps still reach the children.
        if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP){
            recycleVelocityTracker();
            return false;
        }
        return shouldIntercept(ev);
    }

    public boolean shouldIntercept(MotionEvent ev){
        boolean isIntercept = false;
        final int action = MotionEventCompat.getActionMasked(ev);
        if(velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX[0] = ev.getX();
                downY[0] = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                final float x = MotionEventCompat.getX( ev, 0 );
                final float y = MotionEventCompat.getY( ev, 0 );
                float dx = Math.abs( x-downX[0]);
                float dy = Math.abs( y-downY[0]);
                // Moves within touch slop of the last recorded point on both axes are left to the
                // children.
                if(dx<=touchSlop&&dy<=touchSlop){
                    recycleVelocityTracker();
                    return false;
                }
                //记录上一次x和y;
                downX[0] = x;
                downY[0] = y;
                // The gesture becomes a swipe only if the current point lies on the content; once
                // swipeState is 1, the check below intercepts and the rest of the gesture goes to
                // onTouchEvent.
                if(swipeState!= 1&&isPointInContent(x, y)){
                    if(swipeState == 0){
                        swipeState = 1;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                recycleVelocityTracker();
                break;
            }
        }
        if(swipeState == 1&&slidingEnabled){
            isIntercept = true;
        }
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled the default RelativeLayout handling applies; otherwise every event is
        // consumed so the whole gesture keeps arriving here.
        if(!slidingEnabled) return super.onTouchEvent(ev);
        handleTouchEvent(ev);
        return true;
    }

    public void handleTouchEvent(MotionEvent ev){
        final int action = MotionEventCompat.getActionMasked(ev);
        if(action == MotionEvent.ACTION_DOWN){
            recycleVelocityTracker();
        }
        if(velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        int mLastDrageX;
        if (action != MotionEvent.ACTION_POINTER_DOWN) {
            switch (action){
                case MotionEvent.ACTION_DOWN:{
                    // Cancelling a running settle animation fires its cancel callback, which
                    // stores the current position in slideOffset, so the new drag starts where the
                    // content stopped.
                    contentView.animate().cancel();
                    final float x = ev.getX();
                    final float y = ev.getY();
                    downX[0] = x;
                    downY[0] = y;
                    System.out.println("mLastDrageX"+slideOffset);
                    if(isPointInContent(x,y)){
                        swipeState = 1;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:{
                    // Settles open when dragged at least a third of the action width, using
                    // integer division; with a width of 120 the threshold is 40, so x = -45 opens
                    // and x = -30 closes.
                    if(Math.abs(contentView.getX())>= actionView.getWidth()/3){
                        slided = true;
                        contentView.animate().translationX(-actionView.getWidth())
                                .setDuration(200).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                System.out.println("onAnimationStart");
                            }
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                System.out.println("onAnimationEnd");
                                // The final position becomes the base for the next drag, and the
                                // listener learns the new state only once the animation completes.
                                slideOffset = (int) contentView.getX();
                                notifyStatusChanged();
                            }
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                System.out.println("onAnimationCancel");
                                slideOffset = (int) contentView.getX();
                            }
                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                System.out.println("onAnimationRepeat");
                            }
                        }).start();
                    }else{
                        slided = false;
                        contentView.animate().translationX(0).setDuration(200).setListener(new Animator.AnimatorListener(){
                            @Override
                            public void onAnimationStart(Animator animation) {}

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                slideOffset = (int) contentView.getX();
                                notifyStatusChanged();
                            }
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                slideOffset = (int) contentView.getX();
                            }
                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).start();
                    }
                    // Reset so the next gesture must again start on the content.
                    if(swipeState==1){
                        swipeState = 0;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:{
                    // The drag starts only on a mainly horizontal move beyond touch slop, so a
                    // vertical swipe is left to the ancestors.
                    final float moveDx = MotionEventCompat.getX(ev, 0)-downX[0];
                    final boolean horizontal = Math.abs(moveDx) > touchSlop
                            && Math.abs(moveDx) > Math.abs(MotionEventCompat.getY(ev, 0)-downY[0]);
                    // A drag also continues while the content is away from its resting offset, so
                    // a gesture that has started moving keeps tracking even if it turns vertical.
                    if(swipeState==1&&(horizontal||(int) contentView.getX()!=slideOffset)){
                        // Target is the finger offset plus the resting offset, clamped to [-width,
                        // 0]; with width 120 and the row open (offset -120), a 50 pixel move right
                        // gives -70, while a 200 pixel move left from closed gives -200, clamped
                        // to -120.
                        mLastDrageX = (int) (MotionEventCompat.getX(ev, 0)-downX[0]+slideOffset);
                        final int x = Math.min(0,mLastDrageX);
                        int finalX = Math.max(x,-actionView.getWidth());
                        System.out.println(finalX+"  "+mLastDrageX+
                                " " + slideOffset + "  "+contentView.getTranslationX());
                        contentView.setTranslationX(finalX);
                        // Keeps ancestors such as a scrolling list from taking the gesture
                        // mid-drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                }
            }
        }
    }

    private void recycleVelocityTracker() {
        if(velocityTracker!=null){
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private boolean isPointInContent(float x, float y) {
        // Bounds include the content's current translation and are half-open, so a point exactly
        // on the right or bottom edge is outside.
        boolean x1 = contentView.getX() <= x && contentView.getX() + contentView.getWidth() > x;
        boolean y1 = contentView.getY() <= y && contentView.getY() + contentView.getHeight() > y;
        return y1&&x1;
    }

    public void setSlidingEnable(boolean enable){
        slidingEnabled = enable;
    }
    /**
     * Only the flag and resting offset change, not the content's translation, so the next drag
     * starts from the new offset; before layout the action width is 0, so true gives offset 0.
     */
    public void setSlided(boolean slided){
        this.slided = slided;
        if(slided){
            slideOffset = -actionView.getWidth();
        }else{
            slideOffset = 0;
        }
    }
    public interface OnStatusChangeListener {
        void onStatusChanged(boolean opened);
    }

    private OnStatusChangeListener statusListener;
    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.statusListener = listener;
    }

    private void notifyStatusChanged() {
        if (statusListener != null) {
            statusListener.onStatusChanged(this.isOpened());
        }
    }

    private boolean isOpened() {
        // Open means the content's x equals exactly minus a nonzero action width, so a zero-width
        // action view never counts as open.
        return actionView.getWidth() != 0 && actionView.getWidth() + contentView.getX() == 0;
    }
}
