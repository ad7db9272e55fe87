/*
 * Renders a left-side plain text bubble. It uses the partner avatar, or a bundled fallback when
 * the URL is empty. The text goes into a WordSelectionView, and the bubble background is tinted
 * with the item's color. Word selections are forwarded, with the view, to the session host's
 * highlightWord. They are dropped if nothing is bound.
 */
package com.talvobex.speaking.biz.exam.review.board

import android.text.TextUtils
import app.ids.DrawableIds
import app.list.BindViewHolder
import app.list.RenderItem
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.base.view.WordSelectionView
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.databinding.ItemExamReviewLhsTextMessageBinding
import com.solvilix.biz.common.glide.GlideHelper

/**
 * 左侧普通文本消息
 */
class LhsTextMessageRenderer(binding: ItemExamReviewLhsTextMessageBinding) :
    BindViewHolder<ItemExamReviewLhsTextMessageBinding, LhsTextMessageRenderer.TextMessageData>(binding),
    WordSelectionView.OnWordSelectedListener {
    private var data: TextMessageData? = null

    override fun onBind(data: TextMessageData) {
        this.data = data

        // 头像
        if (TextUtils.isEmpty(data.avatarUrl)) {
            binding.ivHeadAi.setImageResource(DrawableIds.icon_partner_head_talvobex)
        } else {
            GlideHelper.with(data.runtime.requestManager).load(data.avatarUrl).into(binding.ivHeadAi).clearOnDetach()
        }

        binding.tvVoiceContent.setContent(data.text)
        binding.tvVoiceContent.setOnWordSelectedListener(this)
        // Tints the background drawable in place using the item's ARGB color.
        binding.containerMsg.background.setTint(data.color)

    }

    override fun onWordSelected(view: WordSelectionView, word: String) {
        data?.runtime?.host?.highlightWord(view, word)
    }

    @BindRenderer(LhsTextMessageRenderer::class)
    class TextMessageData(val runtime: ReviewSession, val text: CharSequence, var color: Int = 0xFFF3F5FB.toInt()) : RenderItem() {
        // 固定为 partner 的头像
        var avatarUrl: String? = runtime.userSetting.partner.imageUrl
            private set
    }
}
