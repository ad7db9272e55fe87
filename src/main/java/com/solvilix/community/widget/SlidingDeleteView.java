/*
 * Slides the content child (child 1) left by up to the width of the child beneath it (child 0),
 * uncovering it. shouldStartDrag decides whether a move becomes a drag, handleTouch moves the
 * content by translationX and snaps it open or shut on release, and the animation listeners then
 * store the resting offset in mDragOffset so the next drag continues from there. mDragState is
 * shared by all of these and by slideOpen and slideClose.
 */
package com.solvilix.community.widget;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class SlidingDeleteView extends RelativeLayout {
	public static final int STATE_UNKNOWN = -1;
	public static final int STATE_CLOSED = 0;
	public static final int STATE_OPEN = 1;
	private float[] mLastX = new float[3];
	private float[] mLastY = new float[3];
	private VelocityTracker velocityTracker;
	// STATE_OPEN while the content view is being dragged
	private int mDragState;
	/**
	 * Scaled touch slop in pixels; moves within it never start a drag.
	 */
	private int touchSlop;
	View mContentView;
	private View mDeleteView;
	private boolean mSlidingEnable = true;
	private boolean mSlided=false;

	public boolean isSlided() {
		return mSlided;
	}

	public SlidingDeleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		this.touchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must list the view to uncover first and the sliding content second.
		mContentView = getChildAt(1);
		mDeleteView = getChildAt(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
		int action = MotionEventCompat.getActionMasked(event);

		if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
			recycleVelocityTracker();
			intercept = false;
		} else
			intercept = shouldStartDrag(event);
		return intercept;
	}

	public boolean shouldStartDrag(MotionEvent event) {
		boolean b = false;
		int i = MotionEventCompat.getActionMasked(event);
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (i) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_DOWN:
			mLastX[0] = event.getX();
			mLastY[0] = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = MotionEventCompat.getX(event, 0);
			float y = MotionEventCompat.getY(event, 0);
			float dx = Math.abs(x - mLastX[0]);
			float dy = Math.abs(y - mLastY[0]);
			// With slop 16, a down at x 100 then a move to 110 returns false; a move to 120 resets
			// the reference to 120 and, if closed and on the content, switches to STATE_OPEN so
			// the gesture is intercepted and handleTouch measures from there.
			if (dx > touchSlop || dy > touchSlop) {
				mLastX[0] = x;
				mLastY[0] = y;
				if ((mDragState != STATE_OPEN)
						&& isTouchOnContent(x, y)) {
					if (mDragState == STATE_CLOSED)
						mDragState = STATE_OPEN;
				}
			} else {
				recycleVelocityTracker();
				return false;
			}
			break;
		default:
			break;
		}
		if (mDragState == STATE_OPEN && mSlidingEnable)
			return true;
		else
			return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When enabled every event is consumed, so the rest of the gesture comes here.
		if (!mSlidingEnable)
			return super.onTouchEvent(event);
		else {
			handleTouch(event);
			return true;
		}
	}

	/**
	 * Translation the content rests at when a drag starts: 0 when closed, minus the lower child's
	 * width when open.
	 */
	int mDragOffset = 0;

	public void handleTouch(MotionEvent event) {
		int i = MotionEventCompat.getActionMasked(event);
		if (i == MotionEvent.ACTION_DOWN) {
			recycleVelocityTracker();
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (i) {
		case MotionEvent.ACTION_DOWN:
			// Cancelling stops a running snap so the finger picks up the content where it is.
			mContentView.animate().cancel();
			float x = event.getX();
			float y = event.getY();
			mLastX[0] = x;
			mLastY[0] = y;
			System.out.println("mLastDrageX" + mDragOffset);
			if (isTouchOnContent(x, y))
				mDragState = STATE_OPEN;
			break;
		case MotionEvent.ACTION_MOVE:
			// The drag starts only on a mainly horizontal move beyond touch slop, so a vertical
			// swipe is left to the ancestors.
			float moveDx = MotionEventCompat.getX(event, 0) - mLastX[0];
			boolean horizontal = Math.abs(moveDx) > touchSlop
					&& Math.abs(moveDx) > Math.abs(MotionEventCompat.getY(event, 0) - mLastY[0]);
			if (mDragState == STATE_OPEN
					&& (horizontal || (int) mContentView.getTranslationX() != mDragOffset)) {
				// The move is added to the resting offset and clamped to [-width, 0]: with width
				// 200 and offset 0, a move of -250 gives -200; from offset -200, +50 gives -150; a
				// rightward move while closed stays 0.
				int rawDx = (int) (MotionEventCompat.getX(event, 0) - mLastX[0] + (float) mDragOffset);
				int dx = Math.min(0, rawDx);

				dx = Math.max(dx, -mDeleteView.getWidth());
				System.out.println(dx + "  " + rawDx + " "
						+ mDragOffset + "  " + mContentView.getTranslationX());
				// Then asks ancestors not to intercept the rest of the gesture; the parent must be
				// a ViewGroup.
				mContentView.setTranslationX(dx);
				((ViewGroup) getParent())
						.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// getX is the content's left position plus its translation; with width 210 the
			// threshold is 210 / 3 = 70, so a content x of -80 snaps open and -60 snaps shut.
			if (Math.abs(mContentView.getX()) >= mDeleteView.getWidth() / 3) {
				mSlided=true;
				mContentView.animate().translationX(-mDeleteView.getWidth())
						.setDuration(200).setListener(new DragOpenListener())
						.start();
			} else {
				mSlided=false;
				mContentView.animate().translationX(0).setDuration(200)
						.setListener(new DragCloseListener()).start();
			}
			// Back to closed, so the next gesture must pass the start checks again.
			if (mDragState == STATE_OPEN)
				mDragState = STATE_CLOSED;
			break;
		}
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Tests against the content's current, translated bounds; left and top edges count, right and
	 * bottom do not.
	 */
	private boolean isTouchOnContent(float x, float y) {
		boolean l = mContentView.getX() <= x
				&& (mContentView.getX() + mContentView.getWidth()) > x;
		boolean t = mContentView.getY() <= y
				&& (mContentView.getY() + mContentView.getHeight()) > y;
		return t && l;
	}

	public void setSlidingEnable(boolean enable) {
		this.mSlidingEnable = enable;
	}

	/**
	 * Sets the state and resting offset only; the content view does not move.
	 */
	public void setSlided(boolean slided){
		this.mSlided=slided;
		if(slided)
			mDragOffset=-mDeleteView.getWidth();
		else
			mDragOffset=0;
	}
	
	/**
	 * Snaps shut at once without animation and leaves mDragState unchanged.
	 */
	public void reset() {
		mContentView.setTranslationX(0);
		mDragOffset=0;
		mSlided=false;
	}

	public void slideOpen() {
		if (mContentView == null || mDeleteView == null)
			return;
		mContentView.animate().translationX(-mDeleteView.getWidth())
				.setDuration(200).setListener(new SlideOpenListener()).start();

	}

	public void slideClose() {
		if (mContentView == null)
			return;
		mContentView.animate().translationX(0).setDuration(200)
				.setListener(new SlideCloseListener()).start();
	}

	

	/**
	 * The drag listeners record the resting offset after a release snap; the slide listeners also
	 * set mDragState.
	 */
	class DragCloseListener implements AnimatorListener {

		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
			mDragOffset = 0;
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
	}

	class DragOpenListener implements AnimatorListener {

		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
			mDragOffset=-mDeleteView.getWidth();
			
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
	}

	class SlideOpenListener implements AnimatorListener {

		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
			mDragState=STATE_OPEN;
			mDragOffset=-mDeleteView.getWidth();
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
	}
	
	class SlideCloseListener implements AnimatorListener {

		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
			mDragState=STATE_CLOSED;
			mDragOffset=0;
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
	}

	

}
