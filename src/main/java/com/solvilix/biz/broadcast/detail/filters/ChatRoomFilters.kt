/*
 * Assembles the chat room config from the broadcast's IM group id and chat-enabled flag, the
 * detail's user signature, and the stored logged-in user.
 */
package com.solvilix.biz.broadcast.detail.filters

import android.content.Context
import com.solvilix.biz.broadcast.detail.components.VModelBroadcastDetail
import com.solvilix.biz.broadcast.detail.components.chatroom.ChatRoomConfig
import com.solvilix.biz.common.AccountHelper

object ChatRoomFilters {

    /**
     * 用登录用户的昵称与头像发言
     */
    fun chatRoomConfig(detail: VModelBroadcastDetail, context: Context): ChatRoomConfig {
        // With no saved user, getUser returns null and the nickname and avatar fall back to empty
        // strings.
        val user = AccountHelper.getUser(context)
        return ChatRoomConfig(
            detail.broadcastData.imGroupId,
            detail.userSig.userSig,
            user?.nickname.orEmpty(),
            user?.avatar.orEmpty(),
            detail.broadcastData.chatEnabled
        )
    }
}
