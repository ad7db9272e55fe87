/*
 * Maps each review part to a row model with its type, name and icons, keeping the section order.
 */
package com.solvilix.biz.specialized.training.review.home.mapper

import com.solvilix.biz.specialized.training.common.api.model.ReviewPartWrapper
import com.solvilix.biz.specialized.training.review.home.components.reviewparts.VModelReviewPart

object ReviewPartMapper {
    fun toReviewParts(wrapper: ReviewPartWrapper): List<VModelReviewPart> =
        wrapper.sections.map { VModelReviewPart(it.sectionType, it.sectionTypeName, it.iconUrls) }
}
