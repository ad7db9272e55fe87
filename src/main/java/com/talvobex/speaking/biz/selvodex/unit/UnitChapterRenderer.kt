/*
 * Binds one chapter row: its icon, title, description, point count, a bottom-rounded background
 * with no divider for a unit's last chapter, and a lock or progress badge chosen by state. The
 * activity computes the state before binding. A click passes the whole Data back to the activity's
 * onClick, which decides what to do by that same state.
 */
package com.talvobex.speaking.biz.selvodex.unit

import android.annotation.SuppressLint

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.solvilix.listen.R
import app.ids.DrawableIds
import app.list.BindViewHolder
import app.list.RenderItem
import com.bumptech.glide.RequestManager
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi
import com.talvobex.speaking.databinding.ItemSelvoDexChapterBinding
import com.solvilix.biz.common.glide.GlideHelper

class UnitChapterRenderer(binding: ItemSelvoDexChapterBinding) : BindViewHolder<ItemSelvoDexChapterBinding, UnitChapterRenderer.Data>(binding) {

    companion object

    /**
     * state is a var because the activity assigns it after building the row; the default 3 holds
     * only until then.
     */
    @BindRenderer(UnitChapterRenderer::class)
    data class Data(
        val chapter: SelvoDexApi.UserChapterSlice,
        val glideCookie: RequestManager,
        val isLast: Boolean,
        var state: Int = 3,// 0需开通会员 1可试学 2可学习 3需先完成前一课 4可试学但需先完成前一课
        val onClick: (Data) -> Unit
    ) : RenderItem()

    @SuppressLint("SetTextI18n")
    override fun onBind(data: Data) {
        GlideHelper.with(data.glideCookie)
            .load(data.chapter.iconUrl)
            .into(binding.emoji)
            .start()

        binding.title.text = data.chapter.title
        binding.desc.text = data.chapter.description
        binding.point.text = "学习要点${data.chapter.knowledgePointsCount}"
        binding.root.setBackgroundResource(if (data.isLast) {
            DrawableIds.bg_ai_speak_unit_bottom
        } else {
            R.color.color_ffffff_202020
        })

        binding.root.setOnClickListener {
            data.onClick.invoke(data)
        }

        binding.line.isVisible = !data.isLast

        /**
         * Each branch sets the icon foreground and the visibility of both badge views, so a
         * recycled row keeps nothing from the chapter it showed before.
         */
        when (data.state) {
            // Needs VIP: the icon gets the disabled overlay and the disable badge replaces the
            // state badge.
            0 -> {
                binding.emoji.foreground = ContextCompat.getDrawable(binding.root.context, DrawableIds.bg_icon_ai_speak_chapter_disable)

                binding.state.isVisible = false
                binding.disable.isVisible = true
            }
            // Full access, or waiting on a previous chapter: only finished chapters show the ready
            // mark, and the others show an empty badge.
            2, 3 -> {
                binding.emoji.foreground = null

                val isCompleted = data.chapter.isFinished
                binding.state.isVisible = true
                binding.disable.isVisible = false
                binding.state.setImageDrawable(if (isCompleted) {
                    ContextCompat.getDrawable(itemContext, DrawableIds.icon_ai_speak_chapter_ready)
                } else {
                    null
                })
            }
            else -> {
                // Trial states 1 and 4: unfinished chapters show the trial mark instead of an
                // empty badge.
                binding.emoji.foreground = null

                val isCompleted = data.chapter.isFinished
                binding.state.isVisible = true
                binding.disable.isVisible = false
                binding.state.setImageResource(
                    if (isCompleted) {
                        DrawableIds.icon_ai_speak_chapter_ready
                    } else {
                        DrawableIds.icon_ai_speak_chapter_trial
                    }
                )
            }
        }


    }
}
