/*
 * Wraps one fetched reading section in a one-item Observable, so it can follow the reading section
 * request as the function passed to flatMap.
 */
package com.solvilix.biz.homework.home

import com.solvilix.biz.homework.common.api.model.ReadingSection
import com.solvilix.biz.homework.common.api.model.VModelSectionWrapper
import rx.Observable
import rx.functions.Func1

/**
 * Maps a ReadingSection into an Observable of a reading-type VModelSectionWrapper.
 */
internal object ReadingWrapperMapper : Func1<ReadingSection, Observable<VModelSectionWrapper>> {

    override fun call(section: ReadingSection): Observable<VModelSectionWrapper> {
        // Type 1 is the value TaskHomeActivity.renderSectionWrapper checks to show the reading
        // tips view instead of the section list.
        return Observable.just(
            VModelSectionWrapper(
                readingSection = section,
                type = 1
            )
        )
    }
}
