/*
 * Maps a LearnStatus to a page Status by its lowercased value, so "Learning" and "LEARN_COMPLETE"
 * also match.
 */
package com.solvilix.biz.exam.plan.words.model

import com.solvilix.biz.word.sdk.LearnStatus

/**
 * 单词模块的学习状态换成页面的状态: learning 为学习中, complete 为今日已完成, 其他为无
 */
object LearnStatusMapper {

    fun map(status: LearnStatus): Status = when (status.value.lowercase()) {
        "learning" -> Status.STATUS_LEARNING
        "complete", "learn_complete" -> Status.STATUS_LEARN_COMPLETE
        else -> Status.STATUS_NONE
    }
}
