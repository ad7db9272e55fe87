/*
 * Immutable view state holding two link URLs, an income link with a visibility flag, styled income
 * text and the plan identifier.
 */
package com.solvilix.biz.exam.plan.home.user.view.components.minezone

import android.text.SpannedString
import com.solvilix.base.http.Model

internal data class VModelMineZone(
    val courseUrl: String,
    val grammarUrl: String,
    val incomeVisible: Boolean,
    val incomeUrl: String,
    val incomeMoney: SpannedString,
    val planId: String
) : Model()
