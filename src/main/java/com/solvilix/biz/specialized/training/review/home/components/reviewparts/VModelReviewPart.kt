/*
 * Value object carrying a section type, label title and logo URL list as a Model.
 */
package com.solvilix.biz.specialized.training.review.home.components.reviewparts

import com.solvilix.base.http.Model

data class VModelReviewPart(
        val sectionType: Int,
        val labelTitle: String,
        val logoUrls: List<String>
) : Model()
