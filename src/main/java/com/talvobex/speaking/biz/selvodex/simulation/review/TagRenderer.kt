/*
 * Renders an exercise as a tag row that shows its translation, with a checked icon at the end once
 * the exercise is finished.
 */
package com.talvobex.speaking.biz.selvodex.simulation.review

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi
import com.talvobex.speaking.databinding.ItemSelvoDexSimulationReviewTagBinding
import app.ids.DrawableIds
import app.list.BindViewHolder
import app.list.RenderItem

class TagRenderer(
        binding: ItemSelvoDexSimulationReviewTagBinding
) : BindViewHolder<ItemSelvoDexSimulationReviewTagBinding, TagRenderer.Tag>(binding) {

    /**
     * Loaded once per view holder and reused across binds; if the drawable lookup returns null, no
     * end icon is shown.
     */
    private val checkedIcon: Drawable? =
        ContextCompat.getDrawable(binding.root.context, DrawableIds.icon_ai_speak_simulation_review_tag_checked)

    override fun onBind(data: Tag) {
        with(binding) {
            text.text = data.exercise.translation
            // Both branches set the end drawable, so a recycled holder never keeps the checked
            // icon from an earlier finished exercise.
            text.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, if (data.exercise.isFinished) checkedIcon else null, null
            )
        }
    }

    @BindRenderer(TagRenderer::class)
    data class Tag(
            val exercise: SelvoDexApi.Exercise
    ) : RenderItem()
}
