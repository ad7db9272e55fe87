/*
 * Predicate that ignores its argument, tests the Data captured at construction instead, and starts
 * playback for it when the test passes.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.SpeakItemRenderer

class RendererViewPredicate(
        private val fragment: ExtensiveSpeakFragmentV2,
        private val data: SpeakItemRenderer.Data
) : (SpeakItemRenderer.Data) -> Boolean {
    override operator fun invoke(unused: SpeakItemRenderer.Data): Boolean {
        // 页面处于前台且句子已选中时才触发播放
        if (fragment.isResumed && data.isSelected) {
            fragment.handlePlayClick(data)
            // true means playback was handed to the fragment, and false means nothing played.
            return true
        }

        return false
    }
}
