/*
 * Converts the server's integer broadcast status into the BroadcastStatus enum for
 * StreamingFilters, so an unknown code such as 7 or -1 plays as OFFLINE.
 */
package com.solvilix.biz.broadcast.home.mapper

import com.solvilix.biz.broadcast.home.components.list.BroadcastStatus

object BroadcastStatusMapper {

    /**
     * 状态码 0 到 4 各有其状态, 其余都是未播出
     */
    fun map(code: Int): BroadcastStatus = when (code) {
        0 -> BroadcastStatus.WAITING
        1 -> BroadcastStatus.INCOMING
        2 -> BroadcastStatus.STREAMING
        3 -> BroadcastStatus.UPLOADING
        4 -> BroadcastStatus.REVIEWING
        else -> BroadcastStatus.OFFLINE
    }
}
