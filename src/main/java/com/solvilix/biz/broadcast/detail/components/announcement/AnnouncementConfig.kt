/*
 * Announcement text and whether to show it, for AnnouncementView.
 */
package com.solvilix.biz.broadcast.detail.components.announcement

data class AnnouncementConfig(val text: String, val isVisible: Boolean)
