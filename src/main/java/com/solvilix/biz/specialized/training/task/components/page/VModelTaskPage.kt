/*
 * Describes one question page of a training task: its type plus one sub-model per part (head, stem
 * text, stem audio, choices, blank filling, analysis). Only questionType has no default, so every
 * caller must supply it. Every part defaults to a newly constructed instance made per page, so a
 * page of one type still carries default-constructed models for the other type's parts.
 */
package com.solvilix.biz.specialized.training.task.components.page

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.components.page.question.analysis.VModelAnalysis
import com.solvilix.biz.specialized.training.task.components.page.question.blankfilling.VModelBlankFilling
import com.solvilix.biz.specialized.training.task.components.page.question.choices.VModelChoiceWrapper
import com.solvilix.biz.specialized.training.task.components.page.question.head.VModelQuestionHead
import com.solvilix.biz.specialized.training.task.components.page.question.stem.VModelQuestionAudio
import com.solvilix.biz.specialized.training.task.components.page.question.stem.VModelQuestionText

data class VModelTaskPage(
    //是否做过
    val haveDone: Boolean = false,
    //题型
    val questionType: QuestionType,
    //题头
    val questionHead: VModelQuestionHead = VModelQuestionHead(),
    //题干-文本
    val stemText: VModelQuestionText = VModelQuestionText(),
    //题干-音频
    val stemAudio: VModelQuestionAudio = VModelQuestionAudio(),
    //选择题答案
    val choiceWrapper: VModelChoiceWrapper = VModelChoiceWrapper(),
    //填空
    val blankFilling: VModelBlankFilling = VModelBlankFilling(),
    //答案解析 英中对照 双语对比
    val analysis: VModelAnalysis = VModelAnalysis(),
) : Model()
