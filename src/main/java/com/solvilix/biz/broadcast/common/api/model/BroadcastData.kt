package com.solvilix.biz.broadcast.common.api.model

/**
 * 一场直播: 名称、公告、拉流地址、聊天室的群 id, 聊天是否开放
 */
data class BroadcastData(
    val id: String = "",
    val name: String = "",
    val announcement: String = "",
    val liveUrl: String = "",
    val imGroupId: String = "",
    val chatEnabled: Boolean = true
)
