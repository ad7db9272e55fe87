/*
 * Shows one vocabulary level as a list row whose title is the level's name and whose selected
 * state also shows or hides a mark; the Data item carries the level and a changeable selection
 * flag.
 */
package com.solvilix.listen.learning.extensive.review.adapter

import android.view.View
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.cview.mtrv.BindRenderer
import com.solvilix.listen.databinding.ItemExtensiveVocabLevelBinding
import app.list.render.BaseRenderer
import app.list.render.IdentifiedItem

class VocabLevelRenderer(
    binding: ItemExtensiveVocabLevelBinding
) : BaseRenderer<ItemExtensiveVocabLevelBinding, VocabLevelRenderer.Data>(binding) {

    /**
     * Selection drives two views together: the title wrapper's selected state and the mark, which
     * is fully removed from layout (GONE) when the row is unselected.
     */
    override fun onBind(data: Data) {
        binding.title.setText(data.level.name)
        binding.titleWrapper.isSelected = data.selected
        binding.mark.visibility = if (data.selected) View.VISIBLE else View.GONE
    }

    @BindRenderer(VocabLevelRenderer::class)
    data class Data(
        val level: ExtensiveApi.VocabLevel,
        var selected: Boolean
    ): IdentifiedItem() {

    }

}
