/*
 * Builds the player config from two parts of the detail: the live pull URL from broadcast data,
 * and the numeric status from extra data, mapped by BroadcastStatusMapper.
 */
package com.solvilix.biz.broadcast.detail.filters

import android.content.Context
import com.solvilix.biz.broadcast.detail.components.VModelBroadcastDetail
import com.solvilix.biz.broadcast.detail.components.streaming.StreamingConfig
import com.solvilix.biz.broadcast.home.mapper.BroadcastStatusMapper

object StreamingFilters {

    fun loaderConfig(detail: VModelBroadcastDetail, context: Context): StreamingConfig =
        StreamingConfig(detail.broadcastData.liveUrl, BroadcastStatusMapper.map(detail.broadcastExtra.broadcastStatus))
}
