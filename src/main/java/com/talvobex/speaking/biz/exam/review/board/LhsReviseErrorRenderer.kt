/*
 * Shows a left-side bubble with the partner avatar and a retry button, and hands the tap to the
 * onRetry callback carried by ReviseErrorData. The renderer keeps no state of its own; every bind
 * reloads the avatar and replaces the click listener.
 */
package com.talvobex.speaking.biz.exam.review.board

import android.view.View
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.databinding.ItemExamLhsReviseErrorBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.glide.GlideHelper
import app.list.BindViewHolder
import app.list.RenderItem

class LhsReviseErrorRenderer(binding: ItemExamLhsReviseErrorBinding)
    : BindViewHolder<ItemExamLhsReviseErrorBinding, LhsReviseErrorRenderer.ReviseErrorData>(binding) {

    @BindRenderer(LhsReviseErrorRenderer::class)
    class ReviseErrorData(val runtime: ReviewSession, var onRetry: (ReviseErrorData) -> Unit) : RenderItem()

    override fun onBind(data: ReviseErrorData) {
        GlideHelper.with(data.runtime.requestManager)
            .load(data.runtime.userSetting.partner.imageUrl)
            .into(binding.ivHeadAi)
            .start()
        binding.retry.setOnClickListener { onRetryClicked(data, it) }
    }

    @SensorsDataInstrumented
    private fun onRetryClicked(data: ReviseErrorData, view: View) {
        data.onRetry(data)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
