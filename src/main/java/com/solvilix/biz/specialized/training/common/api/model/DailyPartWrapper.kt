/*
 * Holds the daily sections under one training id; level alone has no default, so callers must pass
 * it.
 */
package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

data class DailyPartWrapper(
    val specializedTrainingId: String = "",
    val sections: List<DailyPart> = emptyList(),
    val level: Int
) : Model()
