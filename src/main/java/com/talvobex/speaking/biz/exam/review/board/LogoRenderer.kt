/*
 * Renders a static logo row. LogoData carries no fields and only links this renderer to its list
 * position through @BindRenderer.
 */
package com.talvobex.speaking.biz.exam.review.board

import app.list.BindViewHolder
import app.list.RenderItem
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.databinding.ItemExamReviewLogoBinding

class LogoRenderer(binding: ItemExamReviewLogoBinding) :
    BindViewHolder<ItemExamReviewLogoBinding, LogoRenderer.LogoData>(binding) {
    /**
     * Left empty because the layout has no per-item content.
     */
    override fun onBind(data: LogoData) {
    }

    /**
     * 渲染数据
     */
    @BindRenderer(LogoRenderer::class)
    class LogoData : RenderItem() {
    }
}
