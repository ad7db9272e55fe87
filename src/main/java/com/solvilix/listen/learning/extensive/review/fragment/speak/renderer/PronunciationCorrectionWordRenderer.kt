/*
 * Binds one word in a tappable word row. It shows the text, marks the chosen word through the
 * view's selected state, and reports taps by adapter position through a callback that each item
 * carries.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak.renderer

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.databinding.ItemPronunciationCorrectionWordBinding
import com.solvilix.ui.cview.rv.ext.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.ListItem

class PronunciationCorrectionWordRenderer(binding: ItemPronunciationCorrectionWordBinding) :
    BindingViewHolder<ItemPronunciationCorrectionWordBinding, PronunciationCorrectionWordRenderer.WordItem>(
        binding
    ) {

    override fun bindItem(data: WordItem) {
        binding.tvWord.text = data.word
        // Uses the TextView's built-in selected state rather than swapping styles in code, so any
        // state-dependent styling on tvWord follows this flag.
        binding.tvWord.isSelected = data.selected
        // Only the text view takes clicks, not the whole row. The adapter position is read at tap
        // time, so it stays correct after items move.
        binding.tvWord.setOnClickListener {
            data.onWordClick(bindingAdapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    @BindRenderer(PronunciationCorrectionWordRenderer::class)
    data class WordItem(
        val word: String,
        var selected: Boolean,
        val onWordClick: (Int) -> Unit
    ) : ListItem() {
        override fun toString(): String =
            "Data(word=$word, selected=$selected, onWordClick=$onWordClick)"
    }
}
