/*
 * Turns broadcast detail into the announcement config, pairing the announcement text with a flag
 * that is false when that text is empty or only whitespace.
 */
package com.solvilix.biz.broadcast.detail.filters

import android.content.Context
import com.solvilix.biz.broadcast.detail.components.VModelBroadcastDetail
import com.solvilix.biz.broadcast.detail.components.announcement.AnnouncementConfig

object AnnouncementFilters {

    fun announcementConfig(detail: VModelBroadcastDetail, context: Context): AnnouncementConfig =
        AnnouncementConfig(detail.broadcastData.announcement, detail.broadcastData.announcement.isNotBlank())
}
