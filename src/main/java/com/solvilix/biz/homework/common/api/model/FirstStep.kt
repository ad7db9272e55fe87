/*
 * Holds the data for one essay step: a title part and a knowledge part, each with audio, avatar
 * and text, plus a template sentence and its writing questions.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

/**
 * Every property has a default, so missing fields become empty strings, empty lists or zero.
 */
data class FirstStep(

    val title: String = "",

    val titleAudioUrls: List<String> = emptyList(),

    val titleAudioName: String = "",

    val titleAudioLength: Int = 0,

    val titleAvatarUrl: String = "",

    val titleExplanation: String = "",

    val knowledgeAudioUrls: List<String> = emptyList(),

    val knowledgeAudioLength: Int = 0,

    val knowledgeAudioName: String = "",

    val knowledgeAvatarUrl: String = "",

    val knowledgeContent: String = "",

    val templateSentence: String = "",

    val questions: List<WritingQuestion> = emptyList()

) : com.solvilix.base.http.Model(), EssayStep
