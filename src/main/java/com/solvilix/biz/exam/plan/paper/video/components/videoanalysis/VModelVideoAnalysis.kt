package com.solvilix.biz.exam.plan.paper.video.components.videoanalysis

/**
 * 真题解析列表的一项: 封面, 标题, 视频 id; 最后一项留出底部间距
 */
data class VModelVideoAnalysis(
    val imageUrls: List<String>,
    val title: String,
    val id: String,
    val hasMarginBottom: Boolean
)
