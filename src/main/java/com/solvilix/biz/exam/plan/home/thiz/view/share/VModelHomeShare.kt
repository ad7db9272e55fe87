package com.solvilix.biz.exam.plan.home.thiz.view.share

import com.solvilix.base.http.Model

/**
 * 分享栏目 ViewModel
 *
 */
data class VModelHomeShare(
    val isShareVisible: Boolean = false,
    val shareUrl: String = "",
) : Model()
