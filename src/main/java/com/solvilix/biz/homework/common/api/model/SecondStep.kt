/*
 * Holds the second essay step: knowledge audio URLs, length and name, avatar URL, knowledge
 * content, paragraph and model essays, template sentence and title text.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

/**
 * Every field has a default of an empty list, empty string or zero, so an instance can be built
 * with no arguments.
 */
data class SecondStep(
        val knowledgeAudioUrls: List<String> = listOf(),
        val knowledgeAudioLength: Int = 0,
        val knowledgeAudioName: String = "",
        val knowledgeAvatarUrl: String = "",
        val knowledgeContent: String = "",
        val paragraphEssay: String = "",
        val paragraphEssayTitle: String = "",
        val modelEssay: String = "",
        val templateSentence: String = "",
        val title: String = "",
        val titleExplanation: String = ""
) : Model(), EssayStep
