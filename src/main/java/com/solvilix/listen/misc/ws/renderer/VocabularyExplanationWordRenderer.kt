/*
 * Binds one word chip in a vocabulary explanation list from a WordData item. It sets the word text
 * and shows the lock icon only when the item is locked. It also recolors the text and swaps the
 * lock icon between two variants according to the selected flag.
 */
package com.solvilix.listen.misc.ws.renderer

import android.view.View
import androidx.core.content.ContextCompat
import app.list.render.BaseRenderer
import app.list.render.IdentifiedItem
import com.solvilix.listen.R
import com.solvilix.listen.common.cview.mtrv.BindRenderer
import com.solvilix.listen.databinding.ItemVocabularyExplanationWordBinding

class VocabularyExplanationWordRenderer(binding: ItemVocabularyExplanationWordBinding) :
    BaseRenderer<ItemVocabularyExplanationWordBinding,VocabularyExplanationWordRenderer.WordData>(binding) {

    override fun onBind(data: WordData) {
        binding.tvWord.text = data.word

        binding.ivLock.visibility = if (data.lock) View.VISIBLE else View.GONE

        // The branch recolors the text and icon and also yields the Boolean for isSelected, so the
        // container's selected state always matches the colors chosen.
        binding.llWordContainer.isSelected = if (data.selected) {
            binding.tvWord.setTextColor(ContextCompat.getColor(itemContext, R.color.color_dfaf5e_d49845))
            binding.ivLock.setImageResource(R.drawable.icon_vocabulary_explanation_lock_selected)
            true
        } else {
            binding.tvWord.setTextColor(ContextCompat.getColor(itemContext, R.color.color_a7a7a7_797979))
            binding.ivLock.setImageResource(R.drawable.icon_vocabulary_explanation_lock)
            false
        }
    }

    @BindRenderer(VocabularyExplanationWordRenderer::class)
    data class WordData(val word: String, val lock: Boolean, var selected: Boolean) : IdentifiedItem() {
        override fun toString(): String = "Data(word=$word, lock=$lock, selected=$selected)"
    }

}
