/*
 * Immutable Model with total and finished counts, type alias and status.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class TrainingTask(
    val num: Int,
    val finishedNum: Int,
    val typeAlias: String,
    val status: Int
) : Model()
