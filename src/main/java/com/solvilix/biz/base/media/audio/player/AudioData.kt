package com.solvilix.biz.base.media.audio.player

import java.io.File

/**
 * 一段要播的音频: 先用 assets 里的 assetsFile, 再用已有的 audioFile, 否则按 audioUrls 下载到模块 bizName 的
 * 音频目录, 存为 audioName
 */
data class AudioData(
    val bizName: String,
    val audioName: String,
    val audioUrls: List<String> = emptyList(),
    val assetsFile: String = "",
    val audioFile: File? = null
)
