package com.solvilix.biz.homework.home

import com.solvilix.biz.homework.common.api.model.Section
import rx.functions.Func1

/**
 * Filters out empty section lists.
 */
internal object NonEmptyFilter : Func1<List<Section>, Boolean> {

    /**
     * False for an empty list, so the filter drops it and the screen gets an empty wrapper instead.
     */
    override fun call(sections: List<Section>): Boolean {
        return sections.isNotEmpty()
    }
}
