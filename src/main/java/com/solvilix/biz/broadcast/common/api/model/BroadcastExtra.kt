package com.solvilix.biz.broadcast.common.api.model

/**
 * 打开直播页时带上的数据: 已有的 IM 签名 (空则页面自己去取) 和直播状态码
 */
data class BroadcastExtra(
    val userSig: String = "",
    val broadcastStatus: Int = 0
)
