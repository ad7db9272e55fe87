/*
 * Installs EventReporter.reportEvent as the tracker held by the shared TrackerRegistry instance.
 */
package analytics;

import tracking.TrackerRegistry;

public class EventRegistrar {

    public static void register() {
        TrackerRegistry.getInstance().setTracker(EventReporter::reportEvent);
    }
}
