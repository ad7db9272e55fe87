/*
 * Turns a TestingSection into the view models of a real-exam page. TestingSectionMapper builds the
 * audio item and QuestionsWrapperMapper builds the question list. Both take the mode, which turns
 * autoplay on in the first and sets the show-answers flag in the second. The two read the same
 * section independently, so they can be called in either order.
 */
package com.solvilix.biz.specialized.training.task.testing.mapper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.solvilix.biz.specialized.training.common.api.model.Mode
import com.solvilix.biz.specialized.training.common.api.model.TestingSection
import com.solvilix.biz.specialized.training.common.api.model.TrainingQuestion
import com.solvilix.biz.specialized.training.task.testing.components.audio.VModelAudioItem
import com.solvilix.biz.specialized.training.task.testing.components.questions.VModelQuestion
import com.solvilix.biz.specialized.training.task.testing.components.questions.VModelQuestionsWrapper
import com.solvilix.biz.specialized.training.task.testing.components.questions.choice.VModelChoice

/** 真题的原文音频: 做题时自动播放, 看错题或回顾时不自动播放 */
object TestingSectionMapper {
    fun map(section: TestingSection, mode: Mode): VModelAudioItem =
        VModelAudioItem(section.audioName, section.audioUrls, mode == Mode.TRAINING)
}

/** 真题的题目; 看错题或回顾时直接显示答案和解析 */
object QuestionsWrapperMapper {
    fun map(section: TestingSection, context: Context, mode: Mode): VModelQuestionsWrapper =
        VModelQuestionsWrapper(section.questions.map { toQuestion(it) }, mode != Mode.TRAINING)

    /**
     * The stem falls back to the title when questionStem is empty, and only the first user answer
     * is kept, or an empty string. A choice counts as correct when its flag is 1 or its key is in
     * answers. For example, key "B" with answers ["B"] is correct even if isCorrect is 0. isDone
     * is the same for every choice of a question: true once any user answer exists.
     */
    private fun toQuestion(question: TrainingQuestion): VModelQuestion = VModelQuestion(
        questionId = question.id,
        stem = question.questionStem.ifEmpty { question.title },
        userAnswer = question.userAnswers.firstOrNull() ?: "",
        choices = question.choices.map { choice ->
            VModelChoice(
                choiceContent = choice.choiceContent,
                choiceKey = choice.choiceKey,
                isCorrect = choice.isCorrect == 1 || question.answers.contains(choice.choiceKey),
                choiceIconDrawable = ColorDrawable(Color.TRANSPARENT),
                choiceTextColor = Color.BLACK,
                isDone = question.userAnswers.isNotEmpty()
            )
        },
        analysis = question.explanation
    )
}
