/*
 * Binds one phoneme chip in a list. It shows two phoneme texts, picks one of two background images
 * from the selected flag, and styles both images from the lowest flag. Taps go back by adapter
 * position through the item's own callback. The owning screen therefore decides what a tap means,
 * and it must change selected and rebind for the chip to update.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak.renderer

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.R
import com.solvilix.listen.databinding.ItemPronunciationCorrectionPhonemeBinding
import com.solvilix.ui.cview.rv.ext.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.ListItem

class PronunciationCorrectionPhonemeRenderer(binding: ItemPronunciationCorrectionPhonemeBinding) :
    BindingViewHolder<ItemPronunciationCorrectionPhonemeBinding, PronunciationCorrectionPhonemeRenderer.PhonemeItem>(
        binding
    ) {

    override fun bindItem(data: PhonemeItem) {
        binding.tvPhonemeIpa.text = data.phoneme
        binding.tvPhonemeIpa88.text = data.bayPhoneme
        // Exactly one of the two background views is visible, so the chip shows either its normal
        // image or its selected image, never both at once.
        if (data.selected) {
            binding.ivBackground.visibility = View.GONE
            binding.ivBackgroundSelected.visibility = View.VISIBLE
        } else {
            binding.ivBackground.visibility = View.VISIBLE
            binding.ivBackgroundSelected.visibility = View.GONE
        }

        // Both views get an image on every bind, using the lowest set or the normal set. Whichever
        // view the selected branch reveals then matches the lowest flag.
        if (data.lowest) {
            binding.ivBackground.setImageResource(R.drawable.bg_pronunciation_correction_phoneme_item_lowest)
            binding.ivBackgroundSelected.setImageResource(R.drawable.bg_pronunciation_correction_phoneme_item_lowest_selected)
        } else {
            binding.ivBackground.setImageResource(R.drawable.bg_pronunciation_correction_phoneme_item_normal)
            binding.ivBackgroundSelected.setImageResource(R.drawable.bg_pronunciation_correction_phoneme_item_normal_selected)
        }

        // The position is read when the tap happens, not captured at bind time, so it follows any
        // moves made since binding.
        binding.root.setOnClickListener {
            data.onPhonemeClick(bindingAdapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * selected is a var, so the owner can flip it on an existing item and rebind. The lambda takes
     * part in equals, so two items with different callbacks never compare equal.
     */
    @BindRenderer(PronunciationCorrectionPhonemeRenderer::class)
    data class PhonemeItem(
        val id: String,
        val phoneme: String,
        val bayPhoneme: String,
        val lowest: Boolean,
        var selected: Boolean,
        val onPhonemeClick: (Int) -> Unit
    ) : ListItem() {
        override fun toString(): String =
            "Data(id=$id, phoneme=$phoneme, bayPhoneme=$bayPhoneme, lowest=$lowest, selected=$selected, onPhonemeClick=$onPhonemeClick)"
    }
}
