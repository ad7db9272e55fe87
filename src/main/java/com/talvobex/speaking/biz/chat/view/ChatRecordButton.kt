/*
 * Builds record-button state on top of LongPressTextView's touch callbacks, tracking whether a
 * long press has fired and whether the finger has dragged out of range. The parent decides when
 * each callback runs, in the order down, long press, moves and up. This class only keeps its two
 * flags consistent across those events.
 */
package com.talvobex.speaking.biz.chat.view

import android.content.Context
import android.util.AttributeSet

class ChatRecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LongPressTextView(context, attrs, defStyleAttr) {
    /**
     * Cleared on every touch down and set only when the long-press timeout fires, so it tells
     * onTouchUp whether this gesture became a long press.
     */
    private var longPressed = false

    /**
     * Set by onMoveOut and cleared by onMoveIn, by a new long press and after a long-pressed touch
     * up, so it does not carry over into the next gesture.
     */
    private var outOfRange = false

    init {
        setTouchCallBack(object : TouchCallback {
            override fun onTouchUp() {
                // A release before the long-press timeout does nothing here.
                if (longPressed) {
                    if (outOfRange) {
                        notifyListener()
                    } else {
                        notifyListener()
                    }
                    outOfRange = false
                }
            }

            override fun onMoveIn() {
                outOfRange = false
                notifyListener()
            }

            override fun onMoveOut() {
                outOfRange = true
                notifyListener()
            }

            override fun onTouchDown() {
                longPressed = false
            }

            override fun onLongPress() {
                longPressed = true
                outOfRange = false
                notifyListener()
            }
        })
    }

    fun setChatRecordListener(chatRecordListener: ChatRecordListener) {
    }

    private fun notifyListener(): ChatRecordListener? {
        return null
    }

    interface ChatRecordListener
}
