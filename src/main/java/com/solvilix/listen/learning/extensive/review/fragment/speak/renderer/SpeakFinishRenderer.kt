/*
 * Shows the final speaking score on a finish card by writing the item's integer score as plain
 * text into the card's score view.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak.renderer

import com.solvilix.listen.databinding.ItemSpeakFinishCardV2Binding
import com.solvilix.ui.cview.rv.ext.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.ListItem

class SpeakFinishRenderer(binding: ItemSpeakFinishCardV2Binding) : BindingViewHolder<ItemSpeakFinishCardV2Binding, SpeakFinishRenderer.ScoreItem>(binding) {

    override fun bindItem(data: ScoreItem) {
        // The string template turns the Int into text with no formatting or range check, so 85
        // shows as 85.
        binding.score.text = "${data.score}"
    }

    @BindRenderer(SpeakFinishRenderer::class)
    data class ScoreItem(
        val score: Int
    ) : ListItem() {
        override fun toString(): String = "Data(score=$score)"
    }
}
