/*
 * Builds one page of the review section list. More remain while page * ipp < total, so page 3 at
 * 10 per page with total 30 gives false.
 */
package com.solvilix.biz.specialized.training.review.list.filters

import android.content.Context
import com.solvilix.biz.specialized.training.common.api.model.ReviewSectionWrapper
import com.solvilix.biz.specialized.training.common.components.section.VModelSection
import com.solvilix.biz.specialized.training.common.components.section.VModelSectionWrapper

fun ReviewSectionWrapper.toVModelSectionWrapper(context: Context): VModelSectionWrapper =
    VModelSectionWrapper(page, page * ipp < total, sections.map { VModelSection(it.id, it.title, "${it.questionAmount} 道题") })
