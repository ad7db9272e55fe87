package com.solvilix.biz.exam.plan.home.thiz.view.viewmodel

import com.solvilix.base.http.Model

/**
 * 结营分享
 */
data class VModelCampClosingShare(
        val isVisible: Boolean = false,
        val jumpUrl: String = ""
) : Model()
