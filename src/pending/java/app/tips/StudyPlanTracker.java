package app.tips;

import app.track.EventBuilder;
import app.track.EventTracker;

public class StudyPlanTracker {

    public static void trackClickAllPlans(boolean fromHomepage) {
        // The source property is "homepage" when true and "study" for every other entry point.
        EventBuilder builder = EventTracker.getInstance().newEvent("Listen_StudyPlan_ClickAllPlans");
        if (fromHomepage) {
            builder.put("source", "homepage");
        } else {
            builder.put("source", "study");
        }
        builder.send();
    }
}
