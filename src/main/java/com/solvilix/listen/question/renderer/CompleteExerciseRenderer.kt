/*
 * Binds a single complete-exercise button row to its item data. onBind picks one of two looks from
 * the item's clicked flag. A tap passes the same item back through its callback and reports the
 * click to the analytics tracker. The holder never changes clicked itself, so the button shows its
 * finished look only when the item is bound again with clicked set.
 */
package com.solvilix.listen.question.renderer

import android.view.View
import androidx.core.content.ContextCompat
import com.talvobex.speaking.base.ext.BindRenderer
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.R
import com.solvilix.listen.databinding.ItemCompleteExercisesBinding
import app.list.BindViewHolder
import app.list.RenderItem

class CompleteExerciseRenderer(binding: ItemCompleteExercisesBinding) :
    BindViewHolder<ItemCompleteExercisesBinding, CompleteExerciseRenderer.CompleteExerciseData>(binding) {

    override fun onBind(data: CompleteExerciseData) {
        // In the clicked state the text has no background, and disabling the view stops further
        // taps from reaching the listener set below.
        if (data.clicked) {
            binding.tvCompleteExercises.text = "完成练习，实力+1"
            binding.tvCompleteExercises.background = null
            binding.tvCompleteExercises.setTextColor(
                ContextCompat.getColor(itemContext, R.color.color_14cca7_14b191)
            )
            binding.tvCompleteExercises.isEnabled = false
        } else {
            binding.tvCompleteExercises.text = "完成练习"
            binding.tvCompleteExercises.background =
                ContextCompat.getDrawable(itemContext, R.drawable.bg_ai_speak_14cca7_14b191_btn)
            binding.tvCompleteExercises.setTextColor(
                ContextCompat.getColor(itemContext, R.color.white)
            )
            binding.tvCompleteExercises.isEnabled = true
        }

        // The listener is set on every bind so the callback receives the item currently bound to
        // this recycled holder, not an earlier one.
        binding.tvCompleteExercises.setOnClickListener { view: View? ->
            data.onCompleteExercises.invoke(data)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    @BindRenderer(CompleteExerciseRenderer::class)
    data class CompleteExerciseData(
        var clicked: Boolean,
        val onCompleteExercises: (CompleteExerciseData) -> Unit
    ) : RenderItem()
}
