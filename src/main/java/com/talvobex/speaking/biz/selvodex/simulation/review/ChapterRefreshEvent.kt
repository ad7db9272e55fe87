package com.talvobex.speaking.biz.selvodex.simulation.review

/**
 * 课程的练习记录被清空重来, 任务列表需重新加载
 */
data class ChapterRefreshEvent(val chapterId: String)
