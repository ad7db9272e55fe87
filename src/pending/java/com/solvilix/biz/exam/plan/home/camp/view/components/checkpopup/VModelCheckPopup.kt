/*
 * Immutable popup view state that nests a VModelPopup and adds check-in, debris and habit award
 * fields.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.checkpopup

import com.solvilix.base.http.Model

data class VModelCheckPopup(
    val popup: VModelPopup,
    val isCheckedIn: Boolean,
    val debrisUrl: String,
    val habitAwardVisible: Boolean,
    val habitAwardIconUrls: List<String>,
    val habitAwardJumpUrl: String
) : Model()
