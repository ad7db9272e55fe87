/*
 * Sends an analytics event when all study plans are opened, tagging whether the tap came from the
 * homepage or the study page.
 */
package app.tips;

import com.solvilix.listen.analytics.EventTracker;

public class StudyPlanTracker {

    public static void trackClickAllPlans(boolean fromHomepage) {
        EventTracker builder = EventTracker.getInstance().newEvent("Listen_StudyPlan_ClickAllPlans");
        if (fromHomepage) {
            builder.put("source", "homepage");
        } else {
            builder.put("source", "study");
        }
        builder.send();
    }
}
