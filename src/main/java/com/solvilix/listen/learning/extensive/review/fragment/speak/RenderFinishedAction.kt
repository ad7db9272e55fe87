/*
 * Does nothing once finished is true; otherwise it tracks a click event with a button-name
 * parameter, then calls the review service's sendNext with the fragment's context, which needs an
 * attached fragment.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.listen.analytics.EventTracker

internal class RenderFinishedAction(private val finished: Boolean, private val fragment: ExtensiveSpeakFragmentV3) :
    () -> Unit {
    override fun invoke() {
        if (finished) return
        EventTracker.getInstance().event("Listen_Lesson_OralTraining_Click")
            .param("btn_name", "下一篇").track()
        ExtensiveReviewService.sendNext(fragment.requireContext())
    }
}
