/*
 * Renders a loading row that shows only the current user's avatar. Its data item holds just the
 * session, and the annotation binds that data type to this renderer.
 */
package com.talvobex.speaking.biz.exam.review.board

import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.databinding.ItemExamReviewRhsLoadingBinding
import com.solvilix.biz.common.glide.GlideHelper
import app.list.BindViewHolder
import app.list.RenderItem

class RhsLoadingRenderer(
  binding: ItemExamReviewRhsLoadingBinding
) : BindViewHolder<ItemExamReviewRhsLoadingBinding, RhsLoadingRenderer.RhsLoadingData>(binding) {

  /**
   * Reads the avatar URL from the session on each bind and loads it into the head image through
   * the session's request manager.
   */
  override fun onBind(data: RhsLoadingData) {
    GlideHelper.with(data.runtime.requestManager)
      .load(data.runtime.userDetail.avatarUrl)
      .into(binding.ivHead)
      .start()
  }

  @BindRenderer(RhsLoadingRenderer::class)
  class RhsLoadingData(val runtime: ReviewSession) : RenderItem()
}
