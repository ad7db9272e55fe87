/*
 * Holds everything one popup card shows (icon, labels, progress, status and show animation) as an
 * immutable Model.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.dailytasks

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.solvilix.base.http.Model
import com.solvilix.biz.exam.plan.common.cview.pretty.popup.animator.DefaultPopupShowAnimator
import com.solvilix.biz.exam.plan.common.cview.pretty.popup.animator.PopupShowAnimator

/**
 * Every field has a default, so VModelPopup() gives an empty card: blank strings, zero progress of
 * zero max, NONE status, progress visible.
 */
data class VModelPopup(
    val cardIcon: Drawable = ColorDrawable(),
    val cardBtnLabel: String = "",
    val cardHint: String = "",
    val cardTaskNumLabel: String = "",
    val progress: Int = 0,
    val max: Int = 0,
    val currentStatus: PopupStatus = PopupStatus.NONE,
    val progressVisible: Boolean = true,
    val showAnimator: PopupShowAnimator = DefaultPopupShowAnimator()
): Model()
