package com.solvilix.biz.specialized.training.task.components.page.question.stem

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.components.page.question.QuestionViewModel

/**
 * 用于表示一个音频题干
 */
data class VModelQuestionAudio(
    /**
     * 是否需要自动播放
     */
    var isAutoPlay: Boolean = false,
    /**
     * 音频的播放列表，有时候会包含多个音频资源
     */
    var audioUrls: List<String> = emptyList(),
    /**
     * 音频名称
     */
    var audioName: String = "",
    /**
     * 当前进度
     */
    var progress: Int = 0,
    /**
     * 最大进度
     */
    var max: Int = 0,
    /**
     * 是否正在播放
     */
    var isPlaying: Boolean = false,
    /**
     * 是否是正常速度播放
     */
    var isNormalSpeed: Boolean = true
) : Model(), QuestionViewModel
