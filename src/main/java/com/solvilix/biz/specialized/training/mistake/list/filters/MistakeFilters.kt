/*
 * Builds one page of the mistake section list. More remain while page * ipp < total: page 2 at 20
 * per page with 45 in all gives 40 < 45, so more remain.
 */
package com.solvilix.biz.specialized.training.mistake.list.filters

import android.content.Context
import com.solvilix.biz.specialized.training.common.api.model.MistakeSectionWrapper
import com.solvilix.biz.specialized.training.common.components.section.VModelSection
import com.solvilix.biz.specialized.training.common.components.section.VModelSectionWrapper

object MistakeFilters {
    fun toSectionWrappers(wrapper: MistakeSectionWrapper, context: Context): VModelSectionWrapper =
        VModelSectionWrapper(wrapper.page, wrapper.page * wrapper.ipp < wrapper.total,
            wrapper.sections.map { VModelSection(it.id, it.title, "${it.wrongQuestionAmount} 道错题") })
}
