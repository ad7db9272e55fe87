package com.solvilix.listen.learning.extensive.review.fragment.speak.renderer

import app.recycler.BindingViewHolder
import app.recycler.ListItem
import com.solvilix.listen.databinding.ItemSpeakHeaderBinding
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.ui.cview.rv.ext.BindRenderer
import kotlin.math.roundToInt

/**
 * The speaking list's first row: the lesson's title, sentences, words, words per minute and
 * minutes of study, counted as the lesson's other practice pages count them.
 */
class SpeakHeaderRenderer(binding: ItemSpeakHeaderBinding) : BindingViewHolder<ItemSpeakHeaderBinding, SpeakHeaderRenderer.LessonItem>(binding) {

    override fun bindItem(data: LessonItem) {
        val lesson = data.lesson
        binding.title.text = lesson.enTitle
        binding.sentenceCount.text = lesson.sentencesCount.toString()
        binding.wordCount.text = lesson.wordsCount.toString()
        // Without a density value, words per minute is estimated from the duration.
        val speed = if (lesson.wordsDensity == 0 && lesson.lengthSec > 0) (lesson.wordsCount / (lesson.lengthSec / 60f)).roundToInt() else lesson.wordsDensity
        binding.speed.text = speed.toString()
        // Study time assumes 20 seconds per sentence.
        binding.time.text = (lesson.sentencesCount * 20f / 60).roundToInt().toString()
    }

    @BindRenderer(SpeakHeaderRenderer::class)
    class LessonItem(val lesson: Lesson) : ListItem()
}
