package com.solvilix.biz.exam.plan.home.thiz.view.viewmodel

import com.solvilix.base.http.Model

/**
 * 奖学金icon
 */
data class VModelScholarshipIcon(
        val isVisible: Boolean,
        val jumpUrl: String,
        val labelText: String,
        val imageIconUrl: String
) : Model()
