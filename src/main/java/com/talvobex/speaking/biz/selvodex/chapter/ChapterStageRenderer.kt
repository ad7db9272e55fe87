/*
 * Binds one chapter stage row from a Stage item that carries an icon, a title, a numeric state and
 * a learn callback. The state decides whether tapping the row calls the callback and which of two
 * indicators, the learn view or a state icon, is shown.
 */
package com.talvobex.speaking.biz.selvodex.chapter

import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import callback.ValueCallback
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.databinding.ItemSelvoDexChapterStageBinding
import app.ids.DrawableIds
import app.list.BindViewHolder
import app.list.RenderItem

class ChapterStageRenderer(binding: ItemSelvoDexChapterStageBinding) : BindViewHolder<ItemSelvoDexChapterStageBinding, ChapterStageRenderer.Stage>(binding) {

	@BindRenderer(ChapterStageRenderer::class)
	data class Stage(
		@DrawableRes val logo: Int,
		val title: CharSequence,
		val state: Int,// 0: 未解锁, 1: 解锁中, 2： 已解锁
		val onLearnClicked: ValueCallback<Stage, Unit>,
	) : RenderItem()

	override fun onBind(data: Stage) {
		binding.logo.setImageResource(data.logo)
		binding.title.setText(data.title)
		/**
		 * States other than 0 get a click listener, and state 0 clears it, so a
		 * recycled holder does not keep the listener from its previous item.
		 */
		if (data.state != 0)
			binding.root.setOnClickListener {
				data.onLearnClicked(data)
			}
		else
			binding.root.setOnClickListener(null)
		/**
		 * Each branch sets the visibility of both views, so a recycled holder never shows both
		 * indicators.
		 */
		if (data.state == 1) {
			binding.state.isGone = true
			binding.learn.isVisible = true
		} else {
			binding.learn.isVisible = false
			binding.state.isVisible = true
			// Any state other than 2 that reaches here, including 0 and values outside 0..2, gets
			// the unchecked icon.
			binding.state.setImageResource(if (data.state == 2) DrawableIds.icon_ai_speak_chapter_stage_checked else DrawableIds.icon_ai_speak_chapter_stage_unchecked)
		}
	}

	companion object
}
