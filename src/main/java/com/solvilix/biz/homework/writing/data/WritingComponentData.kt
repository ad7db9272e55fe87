/*
 * Maps a writing section and the current step to the view data for each component of a writing
 * page. Most mappers read firstStep for FIRST and secondStep for any other step, so THIRD reuses
 * the second step's audio, knowledge and template. toStep reads thirdStep, which may be null.
 * toEssay uses thirdStep's model essay unless it is null or empty, and otherwise uses
 * secondStep's. context is passed to several mappers but never read here.
 */
package com.solvilix.biz.homework.writing.data

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannedString
import com.solvilix.biz.homework.common.api.model.WritingSection
import com.solvilix.biz.homework.common.api.model.WritingStep
import com.solvilix.biz.homework.components.audio.analysis.VModelAudioAnalysis
import com.solvilix.biz.homework.components.directions.VModelDirections
import com.solvilix.biz.homework.components.popuptip.VModelPopupTip
import com.solvilix.biz.homework.components.questions.VModelQuestion
import com.solvilix.biz.homework.components.questions.choice.VModelChoice
import com.solvilix.biz.homework.writing.components.knowledge.VModelKnowledge
import com.solvilix.biz.homework.writing.components.paragraph.VModelParagraph
import com.solvilix.biz.homework.writing.components.step.VModelStep
import com.solvilix.biz.homework.components.essay.VModelEssay

/**
 * 写作三步的页面数据: 题目要求, 第几步, 第一步的选择题, 讲解音频, 知识点, 提示, 段落范文和全文范文
 */
object WritingComponentData {

    /**
     * Prefixes the step title, e.g. FIRST with the title Outline gives 第一步 Outline.
     */
    private val STEP_NAMES = mapOf(WritingStep.FIRST to "第一步", WritingStep.SECOND to "第二步", WritingStep.THIRD to "第三步")

    /**
     * A null sectionExplanation becomes an empty string. The thumbnail and full image URLs fill
     * the two middle slots, which the translation mapper leaves empty.
     */
    fun toDirections(section: WritingSection): VModelDirections =
        VModelDirections("Directions", section.directions, section.thumbnailImageUrl, section.imageUrl, section.source,
            section.sectionExplanation ?: "")

    fun toStep(section: WritingSection, context: Context, step: WritingStep): VModelStep {
        val (title, explanation) = when (step) {
            WritingStep.FIRST -> section.firstStep.title to section.firstStep.titleExplanation
            WritingStep.SECOND -> section.secondStep.title to section.secondStep.titleExplanation
            // thirdStep may be null, and then its title and explanation fall back to empty
            // strings.
            WritingStep.THIRD -> (section.thirdStep?.title ?: "") to (section.thirdStep?.titleExplanation ?: "")
        }
        return VModelStep(SpannedString("${STEP_NAMES[step]} $title"), explanation)
    }

    /** 第一步的选择题; 别的步没有 */
    fun toQuestions(section: WritingSection, context: Context, step: WritingStep): List<VModelQuestion> {
        // Only FIRST has questions. Any other step gets an empty list, so the questions list shows
        // no summary and never calls finished.
        if (step != WritingStep.FIRST) return emptyList()
        // A choice is correct if it is flagged 1 or listed in answers, the same rule as for
        // listening questions.
        return section.firstStep.questions.map { q ->
            VModelQuestion(q.stem, "", q.choices.map { c ->
                VModelChoice(c.choiceContent, c.choiceKey, c.isCorrect == 1 || q.answers.contains(c.choiceKey),
                    ColorDrawable(Color.TRANSPARENT), Color.parseColor("#333333"), 15f, false, false)
            })
        }
    }

    fun toAudioAnalysis(section: WritingSection, context: Context, step: WritingStep): VModelAudioAnalysis {
        val icon = ColorDrawable(Color.TRANSPARENT)
        // FIRST uses firstStep's teacher audio; SECOND and THIRD both use secondStep's.
        return if (step == WritingStep.FIRST) {
            val s = section.firstStep
            VModelAudioAnalysis("老师讲解", icon, 16f, s.knowledgeAvatarUrl, s.knowledgeAudioUrls, s.knowledgeAudioName, s.knowledgeAudioLength)
        } else {
            val s = section.secondStep
            VModelAudioAnalysis("老师讲解", icon, 16f, s.knowledgeAvatarUrl, s.knowledgeAudioUrls, s.knowledgeAudioName, s.knowledgeAudioLength)
        }
    }

    /**
     * FIRST reads firstStep's knowledge content, and every other step reads secondStep's.
     */
    fun toKnowledge(section: WritingSection, context: Context, step: WritingStep): VModelKnowledge =
        VModelKnowledge("知识点", if (step == WritingStep.FIRST) section.firstStep.knowledgeContent else section.secondStep.knowledgeContent,
            ColorDrawable(Color.TRANSPARENT))

    fun toPopupTip(section: WritingSection, step: WritingStep): VModelPopupTip {
        val template = if (step == WritingStep.FIRST) section.firstStep.templateSentence else section.secondStep.templateSentence
        // Starts closed, like the translation vocabulary tip.
        return VModelPopupTip("模板句型", true, template)
    }

    fun toParagraph(section: WritingSection, step: WritingStep): VModelParagraph {
        // Reads secondStep whatever the step. An empty title falls back to 段落范文, and an empty
        // essay turns on the 暂无 placeholder.
        val s = section.secondStep
        return VModelParagraph(s.paragraphEssayTitle.ifEmpty { "段落范文" }, s.paragraphEssay, s.paragraphEssay.isEmpty())
    }

    /** 写作区: 写完提交后看全文范文 */
    fun toEssay(section: WritingSection, step: WritingStep): VModelEssay =
        VModelEssay("全文范文", section.thirdStep?.modelEssay?.ifEmpty { null } ?: section.secondStep.modelEssay)
}
