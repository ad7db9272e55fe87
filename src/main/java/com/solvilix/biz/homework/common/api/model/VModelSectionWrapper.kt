/*
 * Wraps a list of sections, an optional reading section and an integer type, all with defaults.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

data class VModelSectionWrapper(
        val sections: List<Section> = emptyList(),
        val readingSection: ReadingSection? = null,
        val type: Int = 0
) : Model()
