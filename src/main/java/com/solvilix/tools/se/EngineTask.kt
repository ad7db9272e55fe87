package com.solvilix.tools.se

/**
 * 一次跟读评分: 参考内容, 最长录音时长 (毫秒), 录音文件的路径
 */
class EngineTask(val content: String, val durationMs: Long, val filePath: String)
