/*
 * Popup content (cover image URLs, title, summary and jump link) plus a flag for showing it.
 */
package com.solvilix.biz.exam.plan.home.thiz.view.viewmodel

import com.solvilix.base.http.Model

data class VModelTabloidPopup(
        val coverUrls: List<String>,
        val title: String,
        val summary: String,
        val jumpUrl: String,
        val isShow: Boolean
) : Model()
