/*
 * Initialises the event tracker with the application context, a fixed collection endpoint, a
 * channel label and an app name.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import channel.ChannelUtils;
import tracker.AnalyticsEvent;
import tracker.EventTracker;

public class AnalyticsBootstrap2 {
    /**
     * Looks up the channel for a fixed flavor and appends "-channel". If the lookup throws, it
     * returns "unknown".
     */
    private static String getChannelName(Context context){
        String channel = "unknown";
        try {
            String flavor = "sampleapp";
            channel = ChannelUtils.getChannel(context, flavor) + "-channel";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    public static void initAnalytics(Context context) {
        Context appContext = context.getApplicationContext();
        AnalyticsEvent.AnalyticsEventBuilder builder =
                new AnalyticsEvent.AnalyticsEventBuilder(
                        appContext,
                        "https://sa.tracking.example/sa?project=production&token=YOUR_ANALYTICS_TOKEN",
                        getChannelName(appContext),
                        "ExtListen");
        // Compares two fixed strings, so this is false and debug mode stays off.
        boolean isQa = TextUtils.equals("stable64", "qa");
        AnalyticsEvent event = builder.setDebugMode(isQa).build();
        EventTracker.init(event);
    }
}
