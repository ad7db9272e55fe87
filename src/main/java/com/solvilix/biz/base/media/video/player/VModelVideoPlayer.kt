package com.solvilix.biz.base.media.video.player

import com.solvilix.base.http.Model
import java.io.File

/**
 * 视频播放文件统一集合模型
 * @param videoUrls 视频播放地址集合
 * @param videoFile 视频文件
 * @param title 视频播放标题
 * @param coverUrls 视频封面地址
 * @param fullscreenIconVisible 控制全屏图标显示
 * @param videoScale 视频比例
 * @param historyProgress 视频历史进度
 */
data class VModelVideoPlayer(
    var videoUrls: List<String> = listOf(),
    var videoFile: File? = null,
    val title: String = "",
    val coverUrls: List<String> = listOf(),
    val fullscreenIconVisible : Boolean =  true,
    val videoScale : Double =  16.0 / 9.0,
    val historyProgress : Long =  0
) : Model()
