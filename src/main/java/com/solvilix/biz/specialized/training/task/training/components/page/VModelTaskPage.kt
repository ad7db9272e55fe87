/*
 * Layout data for one question page, holding an id, a done flag, the question type and one
 * sub-model for each section. Every section field defaults to a freshly built empty instance, so a
 * page created with only questionId and questionType still has non-null head, stem text, stem
 * audio, choice, blank-filling and analysis models.
 */
package com.solvilix.biz.specialized.training.task.training.components.page

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.training.components.page.question.analysis.VModelAnalysis
import com.solvilix.biz.specialized.training.task.training.components.page.question.blankfilling.VModelBlankFilling
import com.solvilix.biz.specialized.training.task.training.components.page.question.choices.VModelChoiceWrapper
import com.solvilix.biz.specialized.training.task.training.components.page.question.head.VModelQuestionHead
import com.solvilix.biz.specialized.training.task.training.components.page.question.stem.VModelQuestionAudio
import com.solvilix.biz.specialized.training.task.training.components.page.question.stem.VModelQuestionText

/**
 * Only questionId and questionType lack defaults and must be passed. Each construction evaluates
 * the default expressions anew, so two pages never share a default section object. Generated
 * equals and copy cover all nine constructor properties.
 */
internal data class VModelTaskPage(//布局数据
    val questionId: String,
    val haveDone: Boolean = false,
    val questionType: QuestionType,
    val questionHead: VModelQuestionHead = VModelQuestionHead(),
    val stemText: VModelQuestionText = VModelQuestionText(),
    val stemAudio: VModelQuestionAudio = VModelQuestionAudio(),
    val choiceWrapper: VModelChoiceWrapper = VModelChoiceWrapper(),
    val blankFilling: VModelBlankFilling = VModelBlankFilling(),
    val analysis: VModelAnalysis = VModelAnalysis(),
) : Model()
