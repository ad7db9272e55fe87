/*
 * Immutable record of one daily training section; every field has a default, so callers may omit
 * any argument.
 */
package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

data class DailyPart(
    val id: String = "",
    val sectionType: Int = 0,
    val sectionTypeName: String = "词汇",
    val iconUrls: List<String> = emptyList(),
    val sectionSequence: Int = 1,
    val totalSection: Int = 10,
    val status: Int = 1,
    val stagStatus: Int = 0,
) : Model()
