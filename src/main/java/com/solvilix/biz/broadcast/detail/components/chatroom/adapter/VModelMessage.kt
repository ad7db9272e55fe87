/*
 * Display values for one chat message row; the bubble background may be null.
 */
package com.solvilix.biz.broadcast.detail.components.chatroom.adapter

import android.graphics.drawable.Drawable

data class VModelMessage(
    val avatarUrl: String,
    val nickNameLabel: String,
    val timeLabel: String,
    val bubbleBgDrawable: Drawable?,
    val msgContent: String
)
