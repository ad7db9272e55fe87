/*
 * Holds the third essay step's title, title explanation and model essay, all required.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

data class ThirdStep(
        val title: String,
        val titleExplanation: String,
        val modelEssay: String
) : Model(), EssayStep
