/*
 * Sends specialized-training events to the event tracker under names prefixed
 * "SpecializedTraining_". trackEvent adds the training type, the app name, and the level and
 * training id that TrainingTrackerInfo holds at send time; logEvent makes the same call.
 * trackAnswer sends one answer with its ids, two timings and a mistake count.
 */
package com.solvilix.biz.specialized.training.common.helper

import android.content.Context
import com.solvilix.biz.specialized.training.common.tracker.TrainingTrackerInfo
import com.solvilix.listen.analytics.EventTracker

/**
 * 专项训练的统计: 页面上的动作, 每道题的作答 (用时, 中途离开的次数)
 */
object TrainingEventLogger {

    fun trackEvent(context: Context, event: String, trainingType: String, appInfo: String) {
        // An event "Start" goes out as "SpecializedTraining_Start". If TrainingTrackerInfo was
        // never set, level 0 and an empty id are sent.
        EventTracker.getInstance().event("SpecializedTraining_$event")
            .put("training_type", trainingType)
            .put("app", appInfo)
            .put("level", TrainingTrackerInfo.level)
            .put("training_id", TrainingTrackerInfo.specializedTrainingId)
            .send()
    }

    fun logEvent(context: Context, event: String, trainingType: String, appInfo: String) =
        trackEvent(context, event, trainingType, appInfo)

    fun trackAnswer(
        context: Context,
        questionId: String,
        wordId: String,
        userAnswerId: String,
        correctAnswerId: String,
        timingLong: Long,
        timingShort: Long,
        mistakeCount: Int
    ) {
        EventTracker.getInstance().event("SpecializedTraining_Answer")
            .put("question_id", questionId)
            .put("word_id", wordId)
            .put("user_answer_id", userAnswerId)
            .put("correct_answer_id", correctAnswerId)
            .put("timing_long", timingLong)
            .put("timing_short", timingShort)
            .put("mistake_count", mistakeCount)
            .send()
    }
}
