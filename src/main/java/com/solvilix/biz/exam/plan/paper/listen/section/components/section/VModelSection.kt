package com.solvilix.biz.exam.plan.paper.listen.section.components.section

import android.graphics.drawable.Drawable

/**
 * Section 列表的一项: 标题, 图标, Section id
 */
data class VModelSection(
    val title: String,
    val icon: Drawable,
    val id: String
)
