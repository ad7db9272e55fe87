/*
 * Describes a writing section with its directions, images, source and up to three steps.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

data class WritingSection(
        val type: Int,
        val directions: String,
        val imageUrl: String,
        val source: String,
        val firstStep: FirstStep = FirstStep(),
        val secondStep: SecondStep = SecondStep(),
        val thirdStep: ThirdStep? = null,
        val thumbnailImageUrl: String,
        val sectionExplanation: String? = null
) : Model()
