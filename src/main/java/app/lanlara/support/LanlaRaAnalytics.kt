/*
 * Sends a lanlara_RecordVideo_Click event through the Sensors Data SDK, with the course and plan
 * ids as the course_id and plan_id properties.
 */
package app.lanlara.support

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object LanlaRaAnalytics {
    fun trackRecordVideoClick(courseId: String, planId: String) {
        val properties = JSONObject()
        properties.put("course_id", courseId)
        properties.put("plan_id", planId)
        SensorsDataAPI.sharedInstance().track("lanlara_RecordVideo_Click", properties)
    }
}
