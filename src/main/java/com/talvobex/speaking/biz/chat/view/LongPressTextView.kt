/*
 * Intercepts touch dispatch to turn raw events into five callbacks: down, long press, move out,
 * move in and up. ACTION_DOWN records the start y and schedules a long-press runnable, which
 * ACTION_UP or ACTION_CANCEL removes if the timeout has not passed. ACTION_MOVE compares the
 * vertical distance from the start against a 28-pixel threshold to switch the out-of-range state.
 * A subclass only has to register a TouchCallback.
 */
package com.talvobex.speaking.biz.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatTextView

open class LongPressTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * The y of the last ACTION_DOWN in view coordinates, used as the reference for every move
     * distance.
     */
    private var downY = 0f
    private var outOfRange = false
    private var touchCallback: TouchCallback? = null

    /**
     * Lazy, so one Runnable instance is used and removeCallbacks matches the one posted on
     * ACTION_DOWN.
     */
    private val mLongPressRunnable by lazy {
        Runnable {
            performLongClick()
            touchCallback?.onLongPress()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While disabled, default handling runs and no callbacks fire.
        if (!isEnabled) {
            return super.dispatchTouchEvent(ev)
        }
        val y = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                outOfRange = false
                downY = y
                touchCallback?.onTouchDown()
                // The long press fires after the system timeout unless ACTION_UP or ACTION_CANCEL
                // removes it first.
                postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
            }

            // CANCEL is reported as onTouchUp, so callers cannot tell a system cancel from a real
            // release.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(mLongPressRunnable)
                touchCallback?.onTouchUp()
            }

            MotionEvent.ACTION_MOVE -> {
                // Each callback fires only on a change of state. With downY 100, y 130 gives 30 >
                // 28 and a move out, and y 110 gives 10 < 28 and a move in. A distance of exactly
                // 28 changes nothing, and moving never cancels the pending long press.
                if (!outOfRange && Math.abs(y - downY) > 28f) {
                    outOfRange = true
                    touchCallback?.onMoveOut()
                } else if (outOfRange && Math.abs(y - downY) < 28f) {
                    outOfRange = false
                    touchCallback?.onMoveIn()
                }
            }

            else -> {
            }
        }
        // Every event is consumed without calling super, so normal click handling does not run
        // while enabled, which is why performLongClick is called by hand.
        return true
    }

    interface TouchCallback {
        /**
         * 手指松开
         */
        fun onTouchUp()

        /**
         * 从超出区域滑入可点击区域
         */
        fun onMoveIn()

        /**
         * 滑动到超出可点击区域
         */
        fun onMoveOut()

        /**
         * 手指按下
         */
        fun onTouchDown()

        /**
         * 长按触发
         */
        fun onLongPress()
    }

    fun setTouchCallBack(touchCallBack: TouchCallback) {
        touchCallback = touchCallBack
    }

    companion object
}
