package com.solvilix.biz.homework.components.popuptip

import com.solvilix.base.http.Model

/**
 * 提示 VModel
 */
data class VModelPopupTip(
    val title: String,
    val isClosed: Boolean,
    val content: String
) : Model()
