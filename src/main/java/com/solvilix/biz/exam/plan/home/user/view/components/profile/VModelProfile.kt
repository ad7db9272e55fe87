/*
 * Immutable view state holding profile links, visibility flags, an avatar URL, a styled check-in
 * label, and progress with max.
 */
package com.solvilix.biz.exam.plan.home.user.view.components.profile

import android.text.Spanned
import com.solvilix.base.http.Model

internal data class VModelProfile(
    val planId: String,
    val careServiceUrl: String,
    val isShowCareService: Boolean,
    val isRegisteredAliPay: Boolean,
    val studyProgressUrl: String,
    val avatarUrl: String,
    val checkInDaysLabel: Spanned,
    val progress: Int,
    val max: Int
) : Model()
