/*
 * Holds what a desk-mate view shows: a visibility flag, avatar URLs, a styled check-in label and a
 * link, with value-based equality as a data class.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.deskmate

import android.text.Spanned

import com.solvilix.base.http.Model

data class VModelDeskMate(
    val planId: String,
    val isShowDeskMate: Boolean,
    val avatarUrls: List<String>,
    val checkInLabel: Spanned,
    val url: String
) : Model()
