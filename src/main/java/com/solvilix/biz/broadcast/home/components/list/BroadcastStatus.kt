package com.solvilix.biz.broadcast.home.components.list

/**
 * Order of constants runs from before the broadcast to after it; code using ordinal or compareTo
 * depends on this order.
 */
enum class BroadcastStatus {
  WAITING,    // 未开始
  INCOMING,   // 马上开始
  REVIEWING,  // 审核中
  UPLOADING,  // 上传中
  STREAMING,  // 已开播
  OFFLINE     // 未播出
}
