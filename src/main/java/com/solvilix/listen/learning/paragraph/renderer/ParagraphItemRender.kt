/*
 * Binds one paragraph list row from a ParagraphItemData: it loads the cover through GlideHelper,
 * fills enTitle and cnTitle, builds a line from duration and sentencesCount, and shows the tried
 * marker only for trial-marked items.
 */
package com.solvilix.listen.learning.paragraph.renderer

import android.view.View
import com.bumptech.glide.Glide
import com.solvilix.biz.common.glide.GlideHelper
import com.solvilix.listen.common.cview.mtrv.BindRenderer
import com.solvilix.listen.databinding.ItemParagraphListBinding
import com.solvilix.listen.learning.paragraph.api.ParagraphApi
import app.list.render.BaseRenderer
import app.list.render.IdentifiedItem

class ParagraphItemRender(
    binding: ItemParagraphListBinding,
) :
    BaseRenderer<ItemParagraphListBinding, ParagraphItemRender.ParagraphItemData>(binding) {

    /**
     * Created from the row's context on first bind and reused for every later bind by this
     * renderer.
     */
    private val requestManager by lazy { Glide.with(itemContext) }

    override fun onBind(data: ParagraphItemData) {
        GlideHelper.with(requestManager).load(data.item.cover).into(binding.ivParagraphCover)
            .start()
        binding.tvParagraphTitle.text = data.item.enTitle
        binding.tvParagraphContent.text = data.item.cnTitle
        val text =
            "时长:" + data.item.duration + "秒丨句子数:" + data.item.sentencesCount + " "
        binding.tvParagraphDuration.text = text
        binding.tried.visibility = if (data.item.trialMarked) View.VISIBLE else View.GONE
    }


    /**
     * Wraps one API item as an IdentifiedItem; the annotation names ParagraphItemRender as its
     * renderer.
     */
    @BindRenderer(ParagraphItemRender::class)
    class ParagraphItemData(item: ParagraphApi.ParagraphItem) : IdentifiedItem() {
        val item = item
    }
}
