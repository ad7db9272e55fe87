/*
 * Binds a single text row in a list; the BindRenderer annotation ties the Data item to this view
 * holder, which copies msg into the layout on each bind.
 */
package com.talvobex.speaking.biz.selvodex.simulation.review

import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.databinding.ItemSelvoDexSimulationReviewProgressBinding
import app.list.BindViewHolder
import app.list.RenderItem

class ProgressRenderer(
        binding: ItemSelvoDexSimulationReviewProgressBinding
) : BindViewHolder<ItemSelvoDexSimulationReviewProgressBinding, ProgressRenderer.Data>(binding) {
    override fun onBind(data: Data) {
        binding.text.text = data.msg
    }

    @BindRenderer(ProgressRenderer::class)
    data class Data(
            var msg: CharSequence
    ) : RenderItem()

}
