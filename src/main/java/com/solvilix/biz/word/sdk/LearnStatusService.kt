/*
 * The word module's view of today's learning status: attach gives it an activity, and fetch for a
 * book id (which may be null) answers through the listener with a Status.
 */
package com.solvilix.biz.word.sdk

import android.app.Activity
import com.solvilix.biz.exam.plan.words.model.Status

/**
 * 单词模块: 今天的学习状态
 */
interface LearnStatusService {
    fun attach(activity: Activity)
    fun fetch(bookId: String?, listener: Listener)

    interface Listener {
        fun onResult(status: Status)
    }
}
