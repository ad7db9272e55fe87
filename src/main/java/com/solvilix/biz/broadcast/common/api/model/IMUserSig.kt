package com.solvilix.biz.broadcast.common.api.model

/**
 * 进入直播聊天室 (IM) 用的用户签名
 */
data class IMUserSig(val userSig: String = "")
