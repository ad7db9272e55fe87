package com.solvilix.biz.broadcast.home.components.list

/**
 * liveStatus is the only var, so an item's status can change in place while equals and hashCode
 * follow the new value.
 */
data class VModelBroadcastItem(
    val id: String, // 直播id
    val title: String, // 直播标题
    val subTitle: String,  // 讲座主题
    val timeLabel: String, // 时间（直播时间/上传时间）
    var liveStatus: BroadcastStatus, // 录播、直播状态
    val liveUrl: String, // 直播流地址
    val recordVideoUrls: List<String> // 录播视频
) : VModelBroadcastBase() {


}
