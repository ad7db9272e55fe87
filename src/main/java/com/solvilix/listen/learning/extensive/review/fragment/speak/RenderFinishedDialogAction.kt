/*
 * Click action that, unless finished, logs an analytics event for the next-lesson button and asks
 * the review service to move on.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.listen.analytics.EventTracker

class RenderFinishedDialogAction(
        private val finished: Boolean,
        private val fragment: ExtensiveSpeakFragmentV2
) : () -> Unit {
    override operator fun invoke() {
        if (finished) return

        EventTracker.getInstance()
                .event("Listen_Lesson_OralTraining_Click")
                .put("btn_name", "下一篇")
                .track()
        // requireContext throws if the fragment is detached when the action runs.
        ExtensiveReviewService.sendNext(fragment.requireContext())
    }
}
