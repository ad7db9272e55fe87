/*
 * When invoked, hides the activity's celebration animation, calls its l() method, and moves the
 * finish card back to the vertical position given at construction.
 */
package com.solvilix.listen.learning.extensive.practice.speak

import android.view.View
import ju.Callback2

class FinishViewAnimationEnd(private val activity: ExtensiveSpeakPracticeActivityV2, private val startY: Float) :
    Callback2 {
    override operator fun invoke() {
        activity.mBinding.apply {
            animationCelebrate.visibility = View.GONE
            animationCelebrate.l()
            cvFinish.y = startY
        }
    }
}
