/*
 * Wraps a single integer check-in status, meant to be compared against the three constants below.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class CheckinStatus(val status: Int) : Model() {
  companion object {
    const val NOT_FINISHED = 0 // 今天没有学习
    const val FINISHED_NOT_CHECK_IN = 1 // 今天已经学习了，但是没有打卡
    const val FINISHED_AND_CHECKED = 2 // 今天已经学习了，而且已经打卡
  }
}
