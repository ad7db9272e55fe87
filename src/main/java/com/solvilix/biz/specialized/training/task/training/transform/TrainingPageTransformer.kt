/*
 * Maps every question of a TrainingSection to one VModelTaskPage, wrapped with the start index for
 * ComponentTaskPageList.setData. Each page decides up front whether answers and analysis show:
 * they do when userStatus is non-zero or the mode is not Mode.TRAINING. The same user answer feeds
 * both the choice and blank models, and the question type picks which one the page shows.
 */
package com.solvilix.biz.specialized.training.task.training.transform

import android.content.Context
import android.text.SpannedString
import com.solvilix.biz.specialized.training.common.api.model.Mode
import com.solvilix.biz.specialized.training.common.api.model.TrainingQuestion
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.task.training.components.page.QuestionType
import com.solvilix.biz.specialized.training.task.training.components.page.VModelTaskPage
import com.solvilix.biz.specialized.training.task.training.components.page.VModelTaskPageWrapper
import com.solvilix.biz.specialized.training.task.training.components.page.question.analysis.VModelAnalysis
import com.solvilix.biz.specialized.training.task.training.components.page.question.blankfilling.VModelBlankFilling
import com.solvilix.biz.specialized.training.task.training.components.page.question.choices.VModelChoice
import com.solvilix.biz.specialized.training.task.training.components.page.question.choices.VModelChoiceWrapper
import com.solvilix.biz.specialized.training.task.training.components.page.question.head.VModelQuestionHead
import com.solvilix.biz.specialized.training.task.training.components.page.question.stem.VModelQuestionAudio
import com.solvilix.biz.specialized.training.task.training.components.page.question.stem.VModelQuestionText

/**
 * 每道专项题一页; 做过的题 (或回顾, 错题模式) 直接显示答案和解析
 */
internal object TrainingPageTransformer {

    /** 题型: 2 为填空, 其余为单选 */
    private const val QUESTION_TYPE_BLANK = 2

    /**
     * index is passed through unchanged; ComponentTaskPageList.setData clamps it into range.
     */
    fun transform(section: TrainingSection, context: Context, index: Int, mode: Mode): VModelTaskPageWrapper =
        VModelTaskPageWrapper(section.sp.questions.map { toPage(it, mode) }.toMutableList(), index)

    private fun toPage(question: TrainingQuestion, mode: Mode): VModelTaskPage {
        // Any non-zero userStatus counts as done, whether the answer was right or wrong.
        val done = question.userStatus != 0
        val showAnswer = done || mode != Mode.TRAINING
        // Only questionType 2 is blank filling; every other value becomes single choice.
        val type = if (question.questionType == QUESTION_TYPE_BLANK) QuestionType.BLANK_FILLING else QuestionType.SINGLE_CHOICE
        val userAnswer = question.userAnswers.firstOrNull() ?: ""
        // Each choice's trace data is its key, and correctness here comes only from isCorrect ==
        // 1. The blank's right answer is the first entry of answers, or empty. The answer label
        // joins all answers with commas, for example [A, C] gives "A,C". A hitRatio of 870 shows
        // as 87%.
        return VModelTaskPage(
            questionId = question.id,
            haveDone = done,
            questionType = type,
            questionHead = VModelQuestionHead(question.title, question.description,
                if (type == QuestionType.BLANK_FILLING) "填空" else "单选"),
            stemText = VModelQuestionText(question.questionStem),
            stemAudio = VModelQuestionAudio(audioUrls = question.audioUrls),
            choiceWrapper = VModelChoiceWrapper(
                choices = question.choices.map { VModelChoice(it.choiceKey, it.choiceContent, it.choiceKey, it.isCorrect == 1) },
                userChoice = userAnswer,
                showAnswer = showAnswer),
            blankFilling = VModelBlankFilling(question.answers.firstOrNull() ?: "", "", userAnswer, showAnswer),
            analysis = VModelAnalysis(
                analysisText = question.explanation,
                questionId = question.id,
                answerLabel = SpannedString("正确答案: ${question.answers.joinToString(",")}"),
                hitRatioLabel = SpannedString("全站正确率 ${question.hitRatio / 10}%"),
                questionType = type,
                isAnswerVisible = showAnswer)
        )
    }
}
