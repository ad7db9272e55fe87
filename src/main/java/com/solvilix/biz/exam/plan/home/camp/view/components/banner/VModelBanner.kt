/*
 * Immutable banner view state, in which the remaining exam days are styled Spanned text rather
 * than plain text.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.banner

import android.text.Spanned

import com.solvilix.base.http.Model

data class VModelBanner(
    val studyCardUrl: String,
    val examRemainDays: Spanned,
    val targetGrade: String,
    val bannerUrls: List<String>
) : Model()
