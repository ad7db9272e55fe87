/*
 * Cycles through a list of strings in one text view, sliding the current string up and out and the
 * next one up and in. After the first layout, the first string is shown and a runnable is posted.
 * Each run of that runnable starts the slide-out, and the slide-out's end callback advances the
 * index, slides the new string in and posts the runnable again after the interval. Detaching
 * cancels the pending runnable, reattaching restarts the cycle, and clicks report the string
 * currently indexed.
 */
package com.solvilix.listen.misc.cview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmOverloads

class UpMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context, attrs, defStyleAttr
), Animator.AnimatorListener,
    View.OnClickListener {

    private val texts: MutableList<String?> = CopyOnWriteArrayList()
    private var autoScroll = true
    /**
     * Posted on first layout and after each slide-out ends. Apart from reattaching, it is the only
     * trigger for a slide-out.
     */
    private val mScrollRunnable = ScrollRunnable()
    /**
     * mDuration is the slide duration used by both animators.
     */
    private var mInterval: Long = 5000
    private var mDuration: Long = 200
    private var mSlideInAnimator: Animator? = null
    private var mSlideOutAnimator: Animator? = null
    private var currentIndex = 0
    private var mListener: OnMarqueeClickListener? = null
    private var mIsDetach = false
    private var mDetachIndex = 0

    /**
     * The animator is created once and reused, so its start offset and duration are taken from the
     * view height and mDuration at first use. Later setAnimationDuration calls or height changes
     * do not reach it.
     */
    private fun startSlideIn() {
        if (mSlideInAnimator == null) {
            prepareSlideIn()
        }
        mSlideInAnimator?.start()
    }

    private fun prepareSlideIn() {
        mSlideInAnimator =
            ObjectAnimator.ofFloat(this, "translationY", this.height.toFloat(), 0f)
        mSlideInAnimator?.setDuration(mDuration)
    }


    private fun prepareSlideOut() {
        mSlideOutAnimator =
            ObjectAnimator.ofFloat(this, "translationY", 0f, -this.height.toFloat())
        mSlideOutAnimator?.setDuration(mDuration)
        // Only the slide-out animator gets this listener, so only its end advances the text; the
        // end of a slide-in triggers nothing.
        mSlideOutAnimator?.addListener(this)
    }


    private fun startSlideOut() {
        if (mSlideOutAnimator == null) {
            prepareSlideOut()
        }
        mSlideOutAnimator?.start()
    }

    fun setMarqueeText(texts: List<String?>?) {
        this.texts.clear()
        if (texts != null && !texts.isEmpty()) {
            this.texts.addAll(texts)
            currentIndex = 0
            setShowText(0)
        } else {
            setText("")
        }
    }

    fun setInterval(interval: Long) {
        this.mInterval = interval
    }

    fun setAnimationDuration(duration: Long) {
        this.mDuration = duration
    }


    fun setAutoScroll(autoScroll: Boolean) {
        this.autoScroll = autoScroll
    }


    fun setListener(listener: OnMarqueeClickListener) {
        this.mListener = listener
    }

    private fun setShowText(index: Int) {
        if (texts.isEmpty()) {
            setText(null)
            return
        }
        // The index argument is only range-checked. The text shown always comes from currentIndex,
        // which is reset to 0 when the index is out of range. With three texts, advancing from 2
        // gives 3, which wraps back to the first text.
        if (index < 0 || index >= texts.size) {
            currentIndex = 0
        }
        setText(texts[currentIndex])
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // The text is swapped while the view sits fully translated above its bounds, then the new
        // text slides in from below.
        setShowText(++currentIndex)
        this.startSlideIn()
        this.postDelayed(mScrollRunnable, mInterval)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    private inner class ScrollRunnable : Runnable {
        public override fun run() {
            // With auto scroll off, the loop ends here, and setAutoScroll(true) does not post the
            // runnable again.
            if (!autoScroll) {
                this@UpMarqueeTextView.removeCallbacks(this)
                return
            }
            this@UpMarqueeTextView.startSlideOut()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts with an immediate slide-out instead of waiting one interval.
        if (mIsDetach) {
            this@UpMarqueeTextView.setShowText(mDetachIndex)
            this@UpMarqueeTextView.startSlideOut()
        }
        mIsDetach = false
    }

    override fun onDetachedFromWindow() {
        mIsDetach = true
        mDetachIndex = currentIndex
        this@UpMarqueeTextView.removeCallbacks(mScrollRunnable)
        super.onDetachedFromWindow()
    }

    interface OnMarqueeClickListener {
        fun onTextClick(item: String)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        var text: String? = ""
        // When the index is out of range, for example when the list is empty, an empty string is
        // reported.
        if (currentIndex >= 0 && currentIndex < texts.size) {
            text = texts[currentIndex]
        }
        if (mListener != null) {
            // A null entry at currentIndex is passed as an empty string.
            mListener!!.onTextClick(text ?: "")
        }
        // Tracking runs whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    init {
        // Waits for the first layout, so the view has a height before the animators read it.
        this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                this@UpMarqueeTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                setShowText(0)
                this@UpMarqueeTextView.postDelayed(mScrollRunnable, mInterval)
            }
        })
        setOnClickListener(this)
    }

    companion object
}
