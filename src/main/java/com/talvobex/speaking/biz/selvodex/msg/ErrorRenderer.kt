/*
 * Binds an error row in a chat list to a fixed error icon. Tapping the icon hands the bound Error
 * item to that item's own onRetry callback, so the caller decides how to retry.
 */
package com.talvobex.speaking.biz.selvodex.msg

import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.databinding.ItemChatErrorBinding
import app.ids.DrawableIds
import app.list.BindViewHolder
import app.list.RenderItem

class ErrorRenderer(binding: ItemChatErrorBinding) : BindViewHolder<ItemChatErrorBinding, ErrorRenderer.Error>(binding) {
    override fun onBind(data: Error) {
        binding.error.setImageResource(DrawableIds.icon_ai_speak_error)
        // The listener is replaced on every bind, so a recycled holder retries only the item it
        // currently shows.
        binding.error.setOnClickListener { data.onRetry(data) }
    }

    @BindRenderer(ErrorRenderer::class)
    data class Error(val onRetry: (Error) -> Unit) : RenderItem()
}
