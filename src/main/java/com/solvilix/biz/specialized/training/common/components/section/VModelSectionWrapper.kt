/*
 * Carries one page of sections for SectionListComponent, whose page and hasMore fields steer the
 * next request and the more button.
 */
package com.solvilix.biz.specialized.training.common.components.section

import com.solvilix.base.http.Model

/**
 * 一页小节: 每节的标题和题数, 以及后面还有没有
 */
data class VModelSectionWrapper(
    val page: Int,
    val hasMore: Boolean,
    val sections: List<VModelSection>
) : Model()

data class VModelSection(
    val id: String,
    val title: String,
    val numLabel: String
) : Model()
