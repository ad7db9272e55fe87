/*
 * Immutable Model value that bundles an award visibility flag with its URL and label.
 */
package com.solvilix.biz.exam.plan.checkin.share.components.panel

import com.solvilix.base.http.Model

data class VModelSharePanel(
    val isAwardVisible: Boolean,
    val awardUrl: String,
    val awardLabel: String
) : Model()
