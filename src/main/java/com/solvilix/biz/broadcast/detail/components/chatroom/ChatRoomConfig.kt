package com.solvilix.biz.broadcast.detail.components.chatroom

/**
 * 聊天室: 群 id, 进群的签名, 发言的人, 能否发言
 */
data class ChatRoomConfig(
    val groupId: String,
    val userSig: String,
    val nickname: String,
    val avatarUrl: String,
    val chatEnabled: Boolean
)
