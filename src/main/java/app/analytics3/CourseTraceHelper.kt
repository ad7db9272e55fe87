/*
 * Reports a course evaluation as a Sensors Analytics event, then writes the same event name and
 * properties to the debug log.
 */
package app.analytics3

import android.util.Log
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.solvilix.biz.course.sdk.model.VModelEvaluation

/**
 * 埋点 helper
 */
object CourseTraceHelper {

    fun trackEvaluation(evaluation: VModelEvaluation) {
        SensorsDataAPI.sharedInstance().track(evaluation.eventName, evaluation.jsonObject)
        Log.d("CourseTraceHelper", "eventName: ${evaluation.eventName}  jsonObject: ${evaluation.jsonObject}")
    }
}
