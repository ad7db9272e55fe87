package com.solvilix.biz.broadcast.detail.components.streaming

import com.solvilix.biz.broadcast.home.components.list.BroadcastStatus

/**
 * 播放器要的: 拉流地址和直播状态
 */
data class StreamingConfig(val url: String, val status: BroadcastStatus)
