/*
 * Lists the kinds of IM conversation, including an INVALID marker.
 */
package com.solvilix.biz.broadcast.sdk.im.filter

enum class IMConversationType {
    CHAT_ROOM,
    SYSTEM,
    C2C,
    INVALID
}
