package com.solvilix.biz.homework.home

import com.solvilix.biz.homework.common.api.model.Section
import com.solvilix.biz.homework.common.api.model.SectionWrapper
import rx.functions.Func1

/**
 * Maps a SectionWrapper envelope to its inner list of sections.
 */
internal object SectionListMapper : Func1<SectionWrapper, List<Section>> {

    /**
     * Unwraps the response envelope; the objects list is returned as is.
     */
    override fun call(wrapper: SectionWrapper): List<Section> {
        return wrapper.objects
    }
}
