/*
 * Sends each event id as a StatEvent of type "04" through the StatReporter instance obtained for
 * the given context.
 */
package analytics;

import android.content.Context;

import stats.StatEvent;
import stats.StatReporter;

public class EventReporter {

    public static void reportEvent(Context context, String eventId) {
        StatEvent event = new StatEvent();
        event.type = "04";
        event.id = eventId;
        StatReporter.getInstance(context).report(event);
    }
}
