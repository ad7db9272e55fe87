/*
 * Bundles one paper-style listening question (its stem, audio item and essay) as an immutable data
 * class that is both a Model and an AudioQuestionFilter.
 */
package com.solvilix.biz.homework.listen.filters

import com.solvilix.base.http.Model
import com.solvilix.biz.homework.components.essay.VModelEssay
import com.solvilix.biz.homework.listen.components.audio.VModelAudioItem
import com.solvilix.biz.homework.listen.components.stem.VModelQuestionStem

/**
 * All three fields are val, so a different part needs copy(); equals() and hashCode() compare all
 * three.
 */
data class VModelPaperAudioQuestion(
        // 题干
        val stem: VModelQuestionStem,
        // 音频
        val audioItem: VModelAudioItem,
        // 文章
        val essay: VModelEssay
) : Model(), AudioQuestionFilter
