/*
 * Shared mutable state read by TrainingEventLogger. It holds 0 and an empty id until set.
 */
package com.solvilix.biz.specialized.training.common.tracker

/**
 * 最近一次取到的专项训练: 统计时带上它的等级和 id
 */
object TrainingTrackerInfo {
    var level: Int = 0
    var specializedTrainingId: String = ""
}
