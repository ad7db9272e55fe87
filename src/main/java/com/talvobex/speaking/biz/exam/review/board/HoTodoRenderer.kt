/*
 * Turns a review question's detail text into bulleted lines for a list row. The styled text is
 * built once when the item is created, so onBind only assigns it.
 */
package com.talvobex.speaking.biz.exam.review.board

import android.text.Spannable
import app.list.BindViewHolder
import app.list.RenderItem
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.databinding.ItemExamReviewHowTodoBinding
import com.solvilix.biz.common.utils.SpanTextBuilder

class HoTodoRenderer(
    binding: ItemExamReviewHowTodoBinding
) : BindViewHolder<ItemExamReviewHowTodoBinding, HoTodoRenderer.HowToData>(binding) {

    @BindRenderer(HoTodoRenderer::class)
    class HowToData(runtime: ReviewSession) : RenderItem() {
        // Each line of the detail text becomes a bullet, trailing empty lines are dropped
        val text: Spannable = run {
            val text = runtime.question.detail
            // Empty lines in the middle still become bare bullets. Example: "a\n b\n\n" keeps "a"
            // and " b", giving "· a\n· b".
            text.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().run {
                SpanTextBuilder().apply {
                    indices.forEach { i ->
                        text("· ").apply {
                            // Trimming drops leading and trailing spaces and control characters
                            // such as a carriage return.
                            text(get(i).trim { it <= ' ' })
                        }
                        // No newline follows the last bullet.
                        if (i != size - 1) {
                            text("\n")
                        }
                    }
                }.build()
            }
        }
    }

    override fun onBind(data: HowToData) {
        binding.tvHowTo.text = data.text
    }

}
