/*
 * Immutable Model value that pairs a plan ID with a check-in URL.
 */
package com.solvilix.biz.exam.plan.checkin.checkin.components.checkin

import com.solvilix.base.http.Model

data class VModelCheckin(
    val planId: String,
    val checkInUrl: String,
) : Model()
