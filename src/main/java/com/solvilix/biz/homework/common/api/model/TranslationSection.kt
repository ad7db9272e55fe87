/*
 * Holds one translation section's text, writing tip, model essay, vocabularies and knowledge audio
 * as a data class extending Model.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

/**
 * No field has a default, so callers must supply all ten values.
 */
data class TranslationSection(
        val content: String,
        val description: String,
        val knowledgeAudioUrls: List<String>,
        val knowledgeAudioLength: Int,
        val knowledgeAudioName: String,
        val knowledgeAvatarUrl: String,
        val modelEssay: String,
        val source: String,
        val vocabularies: String,
        val writingTip: String
) : Model()
