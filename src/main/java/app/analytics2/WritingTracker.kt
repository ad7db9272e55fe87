/*
 * Reports a sentence-timing event for a writing exercise to the Sensors Data SDK, packing the
 * task, type, stage and the two durations into a JSON property object under fixed pg_ keys.
 */
package app.analytics2

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object WritingTracker {

    fun trackWritingSentenceTime(
        taskId: String,
        typeValue: String,
        stageValue: String,
        writingMainTime: Long,
        writingLoopTime: Long
    ) {
        val parameterMap = JSONObject().apply {
            put("pg_task_id", taskId)
            put("pg_type_value", typeValue)
            put("pg_stage_value", stageValue)
            put("pg_writingmain_time", writingMainTime)
            put("pg_writingloop_time", writingLoopTime)
        }
        SensorsDataAPI.sharedInstance().track("pg_writing_exercise_sentencetime", parameterMap)
    }
}
