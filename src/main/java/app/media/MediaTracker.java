/*
 * Sends media analytics events through EventTracker. Play start and play failure events are sent
 * only when OptConfig's tracking plan allows it. Each carries whether this install is in the
 * optimisation group and the current cellular assist switch. The toggle event is not gated and
 * carries only the new switch value.
 */
package app.media;

import android.content.Context;

import app.media3.OptSwitch;
import com.solvilix.listen.analytics.EventTracker;

public class MediaTracker {

    public static void trackPlayFailed(Context context) {
        // Returning early skips the event entirely when the cached plan is not the tracking one.
        if (!OptConfig.isTrackEnabled(context)) {
            return;
        }
        EventTracker.getInstance()
                .event("arch-media_play_failed")
                .put("isOptGroup", OptConfig.isOptEnabled(context))
                .put("enableOpt", OptSwitch.isCellularAssistEnabled())
                .send();
    }

    public static void trackPlayStart(Context context) {
        if (!OptConfig.isTrackEnabled(context)) {
            return;
        }
        EventTracker.getInstance()
                .event("arch-media_play_start")
                .put("isOptGroup", OptConfig.isOptEnabled(context))
                .put("enableOpt", OptSwitch.isCellularAssistEnabled())
                .send();
    }

    /**
     * Sent regardless of the tracking plan, so toggles are recorded even when play events are not.
     */
    public static void trackOptToggle(boolean enable) {
        EventTracker.getInstance()
                .event("arch-media_toggle_opt")
                .put("enableOpt", enable)
                .send();
    }
}
