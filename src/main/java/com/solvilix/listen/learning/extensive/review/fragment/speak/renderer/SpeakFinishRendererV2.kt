/*
 * Has the same score binding as SpeakFinishRenderer, but it inflates the V3 card layout and owns
 * its own ScoreItem type, so the two cards are registered separately.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak.renderer

import com.solvilix.listen.databinding.ItemSpeakFinishCardV3Binding
import com.solvilix.ui.cview.rv.ext.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.ListItem

class SpeakFinishRendererV2(binding: ItemSpeakFinishCardV3Binding) : BindingViewHolder<ItemSpeakFinishCardV3Binding, SpeakFinishRendererV2.ScoreItem>(binding) {

    override fun bindItem(data: ScoreItem) {
        // Any Int is shown as is, so a negative score such as -1 reads as -1.
        binding.score.text = "${data.score}"
    }

    @BindRenderer(SpeakFinishRendererV2::class)
    data class ScoreItem(
        val score: Int
    ) : ListItem() {
        override fun toString(): String = "Data(score=$score)"
    }
}
