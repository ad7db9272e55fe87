/*
 * Binds a knowledge point row with its content and sense texts and an audio icon driven by the
 * item's mutable isPlaying flag: a running wave animation while it is true, a static wave icon
 * otherwise.
 */
package com.talvobex.speaking.biz.selvodex.chapter

import android.graphics.drawable.AnimationDrawable
import androidx.core.content.ContextCompat
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi
import com.talvobex.speaking.databinding.ItemSelvoDexChapterKnownPointsPreviewBinding
import app.ids.DrawableIds
import app.list.BindViewHolder
import app.list.RenderItem

class KnownPointRenderer(binding: ItemSelvoDexChapterKnownPointsPreviewBinding) : BindViewHolder<ItemSelvoDexChapterKnownPointsPreviewBinding, KnownPointRenderer.Point2>(binding) {

	@BindRenderer(KnownPointRenderer::class)
	data class Point2(val point: SelvoDexApi.KnownPointCombine, var isPlaying: Boolean = false) : RenderItem() {
		override fun toString(): String {
			return "Point(point=$point, isPlaying=$isPlaying)"
		}
	}

	override fun onBind(data: Point2) {
		binding.en.setText(data.point.knowledgePoint.content)
		binding.cn.setText(data.point.knowledgePoint.sense)
		if (data.isPlaying) {
			// The cast throws if this resource is not an animation list, and start is called
			// because setting the drawable does not run the animation.
			val d = ContextCompat.getDrawable(binding.root.context, DrawableIds.anim_ai_speak_wave_green) as AnimationDrawable
			binding.audio.setImageDrawable(d)
			d.start()
		} else {
			binding.audio.setImageResource(DrawableIds.icon_ai_speak_sentence_speech_green_wave_2)
		}
	}

}
