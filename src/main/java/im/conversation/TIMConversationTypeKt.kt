/*
 * Converts conversation types in both directions between the Tencent IM SDK enum and the app's
 * IMConversationType, where Group corresponds to CHAT_ROOM.
 */
package im.conversation

import com.solvilix.biz.broadcast.sdk.im.filter.IMConversationType
import com.tencent.imsdk.TIMConversationType

internal fun TIMConversationType.toIMConversationType(): IMConversationType {
  return when (this) {
    TIMConversationType.C2C -> IMConversationType.C2C
    TIMConversationType.Group -> IMConversationType.CHAT_ROOM
    TIMConversationType.System -> IMConversationType.SYSTEM
    else -> IMConversationType.INVALID
  }
}

internal fun IMConversationType.toTIMConversationType(): TIMConversationType {
  return when (this) {
    IMConversationType.C2C -> TIMConversationType.C2C
    IMConversationType.CHAT_ROOM -> TIMConversationType.Group
    IMConversationType.SYSTEM -> TIMConversationType.System
    else -> TIMConversationType.Invalid
  }
}
