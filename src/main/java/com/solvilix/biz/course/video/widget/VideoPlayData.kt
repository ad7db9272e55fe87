/*
 * Pulls the title and the first video and cover urls out of an Academy, empty when absent.
 */
package com.solvilix.biz.course.video.widget

import com.solvilix.biz.video.sdk.Academy

/**
 * 播放部件的数据: 标题, 播放地址 (第一个), 封面
 */
class VideoPlayData(academy: Academy) {
    val title: String = academy.title ?: ""
    val videoUrl: String = academy.videoUrls?.firstOrNull() ?: ""
    val coverUrl: String = academy.coverUrls?.firstOrNull() ?: ""
}
