/*
 * Describes a mistake section's type and showZt value, plus SpecializedMistake and TestingMistake
 * parts that stay null unless supplied.
 */
package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

data class MistakeSectionDetail(
    val id: String = "",

    val showZt: Int = 0,

    val sectionType: Int = 0,

    val sectionTypeName: String = "",

    val sp: SpecializedMistake? = null,

    val zt: TestingMistake? = null,
) : Model()
