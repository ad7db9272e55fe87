/*
 * Shows a list row with either an animated loading indicator or a retry button, chosen by the
 * bound item's state code. onBind stores the item so the shared retry listener can pass it back to
 * the item's own callback, which decides what happens next. The loading animation is cancelled
 * when the row detaches.
 */
package com.talvobex.speaking.biz.exam.review.board

import android.text.TextUtils
import android.view.View
import com.solvilix.listen.R
import app.ids.DrawableIds
import app.list.BindViewHolder
import app.list.RenderItem
import com.bumptech.glide.RequestManager
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.databinding.ItemExamReviewLhsLoadingBinding
import com.solvilix.biz.common.glide.GlideHelper
import click.SafeClickListener

class LhsLoadingRenderer(
    binding: ItemExamReviewLhsLoadingBinding
) : BindViewHolder<ItemExamReviewLhsLoadingBinding, LhsLoadingRenderer.LoadingState>(binding) {

    @BindRenderer(LhsLoadingRenderer::class)
    class LoadingState(
        val glideCookie: RequestManager,
        val avatar: String,
        var state: Int,
        val ai: Boolean,
        val listener: (LoadingState) -> Unit
    ) : RenderItem() {

        /**
         * Builds the item from the session, taking its image request manager and the partner's
         * image URL as the avatar.
         */
        constructor(
            runtime: ReviewSession, state: Int,
            ai: Boolean, listener: (LoadingState) -> Unit
        ) : this(
            runtime.requestManager,
            runtime.userSetting.partner.imageUrl,
            state, ai, listener
        )
    }

    /**
     * Last bound item. The retry click reads it, so onBind must set it before any click is
     * handled.
     */
    private var state: LoadingState? = null

    private val retryListener = object : SafeClickListener() {
        override fun onSafeClick(v: View) {
            if (state == null) {
                return
            }
            // Only clicks on the retry view reach the callback.
            if (binding.retry == v) {
                state!!.run { listener(this) }
            }
        }
    }

    override fun onBind(data: LoadingState) {
        state = data
        // AI rows get padding8 on top; other rows get padding4.
        val paddingTop = itemView.resources.getDimensionPixelSize(
            if (state!!.ai) {
                R.dimen.padding8
            } else {
                R.dimen.padding4
            }
        )
        itemView.setPadding(0, paddingTop, 0, 0)

        when (data.state) {
            // loading
            1 -> {
                binding.contentContainer.visibility = View.VISIBLE
                binding.retry.visibility = View.GONE

                if (state!!.ai) {
                    binding.ivHeadAi.visibility = View.VISIBLE
                    // An empty avatar URL falls back to the bundled partner head drawable.
                    if (TextUtils.isEmpty(data.avatar)) {
                        binding.ivHeadAi.setImageResource(DrawableIds.icon_partner_head_talvobex)
                    } else {
                        GlideHelper.with(data.glideCookie)
                            .load(data.avatar)
                            .into(binding.ivHeadAi)
                            .start()
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the avatar's space, so the content lines up
                    // in both cases.
                    binding.ivHeadAi.visibility = View.INVISIBLE
                }

                binding.ivLoading.apply {
                    // The image folder is set before the animation JSON is loaded, because the
                    // JSON's images are looked up there.
                    imageAssetsFolder = "talvobex_speak/"
                    setAnimation("talvobex_speak/lhs_loading.json")
                    playAnimation()
                }
            }
            // loading failed
            2 -> {
                binding.contentContainer.visibility = View.GONE
                binding.retry.visibility = View.VISIBLE
                // The retry listener is attached only in the failed state.
                binding.retry.setOnClickListener(retryListener)
            }
            else -> throw IllegalArgumentException("unknown state ${data.state}")
        }
    }

    override fun onViewDetached() {
        // Stops the loading animation started in state 1 once the row leaves the window.
        binding.ivLoading.cancelAnimation()
    }

    companion object

}
