/*
 * Turns a listening section into pager pages. Type 0 makes one skill page per question. Any other
 * type makes a single dictation page, or no page when the section has no questions. Each page
 * carries its own stem, audio item and grading data. getQuestion derives the bottom bar's state
 * for a skill page from its position and answer.
 */
package com.solvilix.biz.homework.listen.filters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.solvilix.biz.homework.common.api.model.ListeningQuestion
import com.solvilix.biz.homework.common.api.model.ListeningSection
import com.solvilix.biz.homework.common.api.model.QuestionAudioMapper
import com.solvilix.biz.homework.components.essay.VModelEssay
import com.solvilix.biz.homework.components.questions.VModelQuestion
import com.solvilix.biz.homework.components.questions.choice.VModelChoice
import com.solvilix.biz.homework.listen.components.analysis.VModelAnalysis
import com.solvilix.biz.homework.listen.components.audio.VModelAudioItem
import com.solvilix.biz.homework.listen.components.bottom.VModelTaskBottom
import com.solvilix.biz.homework.listen.components.stem.VModelQuestionStem

/**
 * 听力作业的页: 类型 0 (技能训练) 每道题一页, 先听后答; 类型 1 和 2 (真题听写) 整篇一页, 听完写下来再看原文
 */
object PaperQuestionFactory {

    fun create(section: ListeningSection, context: Context): List<AudioQuestionFilter> =
        if (section.type == 0) {
            section.questions.mapIndexed { index, q -> skill(section, q, index) }
        } else {
            // A section with no questions gives paper null, which listOfNotNull turns into an
            // empty list.
            listOfNotNull(paper(section))
        }

    /**
     * The cache key from QuestionAudioMapper is the key the players look up in the download cache
     * before falling back to the URLs.
     */
    private fun audio(q: ListeningQuestion) =
        VModelAudioItem(QuestionAudioMapper.toAudioKey(q), q.audioUrls, q.audioName, q.audioLength)

    /**
     * The stem counts from 1, e.g. index 2 of 5 reads 第 3/5 题. A choice is correct if it is
     * flagged 1 or its key is listed in answers, so either source marks it. Every skill page is
     * built with isAutoPlay true.
     */
    private fun skill(section: ListeningSection, q: ListeningQuestion, index: Int) = VModelSkillAudioQuestion(
        stem = VModelQuestionStem("第 ${index + 1}/${section.questions.size} 题", q.questionRef, section.explanation),
        audioItem = audio(q),
        analysis = VModelAnalysis(q.sentence, q.analysis, false),
        question = VModelQuestion(q.questionRef, "", q.choices.map { c ->
            VModelChoice(c.choiceContent, c.choiceKey, c.isCorrect == 1 || q.answers.contains(c.choiceKey),
                ColorDrawable(Color.TRANSPARENT), Color.parseColor("#333333"), 15f, false, false)
        }),
        isAutoPlay = true
    )

    /**
     * Only the first question's audio is played, while the essay joins every question's sentence,
     * one per line.
     */
    private fun paper(section: ListeningSection): VModelPaperAudioQuestion? {
        val first = section.questions.firstOrNull() ?: return null
        return VModelPaperAudioQuestion(
            stem = VModelQuestionStem("听写", section.explanation, "听录音, 把听到的写下来, 写完提交后看原文"),
            audioItem = audio(first),
            essay = VModelEssay("原文", section.questions.joinToString("\n") { it.sentence })
        )
    }

    /** 底部按钮: 这题的音频放完 (或放不了) 或已作答后才能下一题 */
    fun getQuestion(questions: List<VModelSkillAudioQuestion>, position: Int): VModelTaskBottom {
        // The position must be inside the list, or this throws. For auto-play pages, next waits
        // for an answer. Previous is active from the second page on. E.g. for 3 pages, position 0
        // has no previous and position 2 is the last.
        val q = questions[position]
        return VModelTaskBottom(
            isNextBtnActive = !q.isAutoPlay || q.question.userAnswer.isNotEmpty(),
            isPrevBtnActive = position > 0,
            isLastQuestion = position == questions.size - 1
        )
    }
}
