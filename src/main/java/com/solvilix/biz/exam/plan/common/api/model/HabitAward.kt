/*
 * Immutable Model holding an integer show value, an icon URL list and a link URL.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class HabitAward(
        val show: Int,
        val iconUrls: List<String>,
        val url: String
) : Model()
