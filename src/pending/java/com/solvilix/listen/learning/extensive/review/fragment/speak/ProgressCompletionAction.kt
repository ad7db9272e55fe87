/*
 * Picks a sound and an animation from the progress count and stores the started animator on the
 * fragment, replacing its previous reference.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import android.view.View
import com.solvilix.listen.databinding.LayoutExtensiveSpeakPracticeTitleBarV3Binding

internal class ProgressCompletionAction(
    private val progress: Int,
    private val fragment: ExtensiveSpeakFragmentV3
) : (View) -> Unit {
    /**
     * Example: were the interval 4, progress 8 leaves remainder 0 and plays the perfect sequence,
     * while 6 only animates the bar.
     */
    override fun invoke(it: View) {
        // each completed round plays the perfect sequence, other steps only advance the bar
        if (progress % ExtensiveSpeakFragmentV3.perfectInterval() == 0) {
            fragment.playAssetSound("listen/recognize_prefect.mp3")
            with(fragment.mBinding) {
                // The view given to invoke goes into the sequence alongside the title-bar parts
                // and the progress value.
                fragment.animator = playPrefectSequence(
                    containerTitle.progressBar, containerTitle.progress,
                    stripPathView, it, containerTitle.prefect5x, containerTitle.card, progress
                )
            }
        } else {
            fragment.playAssetSound("listen/recognize_finished.mp3")
            val containerTitle: LayoutExtensiveSpeakPracticeTitleBarV3Binding = fragment.mBinding.containerTitle
            fragment.animator = animateProgress(containerTitle, progress)
        }
    }
}
