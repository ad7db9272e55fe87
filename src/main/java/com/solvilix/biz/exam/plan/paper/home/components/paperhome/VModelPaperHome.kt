package com.solvilix.biz.exam.plan.paper.home.components.paperhome

/**
 * 真题首页的卡片: 套卷名称, 等级, "共 N 套", 使用引导视频 (标题, 地址, 封面, 简介标题和简介)
 */
data class VModelPaperHome(
    val title: String,
    val id: String,
    val level: Int,
    val paperAmount: CharSequence,
    val videoTitle: String,
    val videoUrls: List<String>,
    val coverUrls: List<String>,
    val introTitle: String,
    val introInfo: String?,
    val guideTitle: String
)
