/*
 * Immutable card popup state holding an icon, labels, progress values, a PopupStatus and a
 * PrettyDialogConfig.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.checkpopup

import android.graphics.drawable.Drawable

import com.solvilix.base.http.Model
import com.solvilix.biz.base.cview.prettydialog.anim.PrettyDialogConfig

/**
 * progress and max are separate Ints, and nothing here keeps progress within max.
 */
data class VModelPopup(
    val cardIcon: Drawable,
    val cardBtnLabel: String,
    val cardHint: String, // Not Null
    val cardTaskNumLabel: String, // Not Null
    val progress: Int,
    val max: Int,
    val currentStatus: PopupStatus,
    val progressVisible: Boolean,
    val showAnimator: PrettyDialogConfig
) : Model()
