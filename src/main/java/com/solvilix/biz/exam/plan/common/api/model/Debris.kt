/*
 * Immutable Model pairing an integer show value with text content.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class Debris(
        val show: Int,
        val content: String
) : Model()
