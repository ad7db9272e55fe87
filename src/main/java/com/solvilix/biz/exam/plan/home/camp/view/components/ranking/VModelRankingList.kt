/*
 * Holds a plan's ranking display data: visibility flag, avatar URLs, styled check-in label and
 * link.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.ranking

import android.text.Spanned
import com.solvilix.base.http.Model

data class VModelRankingList(
    val planId: String,
    val isShowRanking: Boolean,
    val avatarUrls: List<String>,
    val checkInLabel: Spanned,
    val url: String
) : Model()
