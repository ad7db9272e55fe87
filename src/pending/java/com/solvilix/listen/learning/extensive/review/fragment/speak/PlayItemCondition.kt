/*
 * Plays the item captured at construction and returns true only while the fragment is resumed and
 * that item is selected; otherwise nothing plays and it returns false.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.SpeakItemRendererV2

internal class PlayItemCondition(
    private val fragment: ExtensiveSpeakFragmentV3,
    private val data: SpeakItemRendererV2.SpeakItemData
) : (SpeakItemRendererV2.SpeakItemData) -> Boolean {
    override fun invoke(it: SpeakItemRendererV2.SpeakItemData): Boolean {
        return if (fragment.isResumed && data.isSelected()) {
            fragment.playItem(data)
            true
        } else false
    }
}
