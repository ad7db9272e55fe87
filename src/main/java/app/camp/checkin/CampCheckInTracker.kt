/*
 * Sends check-in analytics events through the shared SensorsDataAPI instance. Both methods attach
 * the same plan_id, user_event and user_event_value properties and differ only in the event name,
 * camp_checkin or camp_checkin_share.
 */
package app.camp.checkin

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object CampCheckInTracker {

    fun trackCheckIn(event: String, value: String, planId: String) {
        val props = JSONObject()
        props.put("plan_id", planId)
        props.put("user_event", event)
        props.put("user_event_value", value)
        SensorsDataAPI.sharedInstance().track("camp_checkin", props)
    }

    fun trackCheckInShare(event: String, value: String, planId: String) {
        val props = JSONObject()
        props.put("plan_id", planId)
        props.put("user_event", event)
        props.put("user_event_value", value)
        SensorsDataAPI.sharedInstance().track("camp_checkin_share", props)
    }

}
