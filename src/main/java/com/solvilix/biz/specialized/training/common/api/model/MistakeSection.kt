/*
 * Holds a mistake section's id, title and count; only stagStatus is mutable.
 */
package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

data class MistakeSection(
    val id: String = "",
    val title: String = "",
    var stagStatus: Int = 0,
    val wrongQuestionAmount: Int = 0,
) : Model()
