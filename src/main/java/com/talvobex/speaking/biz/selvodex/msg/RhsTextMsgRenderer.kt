/*
 * Binds a plain-text chat message by placing its CharSequence, with any spans it carries, directly
 * into the content view.
 */
package com.talvobex.speaking.biz.selvodex.msg

import app.list.BindViewHolder
import app.list.RenderItem
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.databinding.ItemSelvoDexRhsTextMessageBinding

class RhsTextMsgRenderer(binding: ItemSelvoDexRhsTextMessageBinding) :
    BindViewHolder<ItemSelvoDexRhsTextMessageBinding, RhsTextMsgRenderer.RhsTextMsg>(binding) {

    @BindRenderer(RhsTextMsgRenderer::class)
    data class RhsTextMsg(
        val text: CharSequence
    ) : RenderItem()

    override fun onBind(data: RhsTextMsg) {
        binding.content.text = data.text
    }
}
