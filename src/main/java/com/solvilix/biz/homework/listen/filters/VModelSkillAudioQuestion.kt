/*
 * Bundles one skill-practice listening question: stem, audio, analysis and a practice question,
 * plus an auto-play flag. It is both a Model and an AudioQuestionFilter.
 */
package com.solvilix.biz.homework.listen.filters

import com.solvilix.base.http.Model
import com.solvilix.biz.homework.components.questions.VModelQuestion
import com.solvilix.biz.homework.listen.components.analysis.VModelAnalysis
import com.solvilix.biz.homework.listen.components.audio.VModelAudioItem
import com.solvilix.biz.homework.listen.components.stem.VModelQuestionStem

/**
 * isAutoPlay is the only var and sits in the constructor, so changing it in place also changes
 * equals() and hashCode().
 */
data class VModelSkillAudioQuestion(
        // 题干
        val stem: VModelQuestionStem,
        // 音频
        val audioItem: VModelAudioItem,
        // 解析
        val analysis: VModelAnalysis,
        // 练习
        val question: VModelQuestion,
        // 是否自动播放
        var isAutoPlay: Boolean
) : Model(), AudioQuestionFilter
