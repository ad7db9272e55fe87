package com.solvilix.listen.learning.extensive.review.fragment.speak.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The glow behind a speaking card (item_speak_card_v2): it pulses while the card is the next one
 * to read, and tells its listener when the pulse starts and stops.
 */
class CardGlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var listener: ((Boolean) -> Unit)? = null
    private var animator: ValueAnimator? = null

    fun setListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    fun startGlow() {
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0.3f, 1f).apply {
            duration = 800L
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { alpha = it.animatedValue as Float }
            start()
        }
        listener?.invoke(true)
    }

    fun stopGlow() {
        val running = animator ?: return
        animator = null
        running.cancel()
        alpha = 1f
        listener?.invoke(false)
    }
}
