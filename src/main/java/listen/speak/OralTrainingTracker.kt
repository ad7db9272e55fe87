/*
 * Sends oral-training analytics events through the shared EventTracker. Each method creates a
 * named event, attaches exactly one parameter and sends it at once, so calls are independent and
 * need no order.
 */
package listen.speak

import com.solvilix.listen.analytics.EventTracker
object OralTrainingTracker {
    fun trackSwitch(lessonId: String) {
        EventTracker.getInstance().newEvent("ListenVip_OralTrainingswitch").run{
            put("lesson_id",lessonId)
            send()
        }
    }

    fun trackFinish(lessonId: String) {
        EventTracker.getInstance().newEvent("ListenVip_OralTrainingFinnish").run {
            put("lesson_id", lessonId)
            send()
        }
    }

    fun trackStudyButton(btnName: String) {
        EventTracker.getInstance().newEvent("Listen_Oral_StudyButton").run {
            put("button_name", btnName)
            send()
        }
    }

    fun trackNextSentence(byButton: Boolean) {
        EventTracker.getInstance().newEvent("Listen_Oral_NextSentence").run {
            // The way value is a fixed Chinese label, chosen by whether the next sentence came
            // from a button tap or a swipe.
            put("way", if (byButton) "点击下一句" else "滑动")
            send()
        }
    }

    fun trackPageView(isRepeat: Boolean) {
        EventTracker.getInstance().newEvent("Listen_Oral_PV").run {
            // The page_type label distinguishes a retelling page (复述) from a follow-along page
            // (跟读).
            put("page_type", if (isRepeat) "复述" else "跟读")
            send()
        }
    }
}
