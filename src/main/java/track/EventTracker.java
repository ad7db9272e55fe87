package track;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 埋点: 以事件名把一次事件交给神策统计
 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * 新的一次埋点事件, 由给出的构造类收集属性
     */
    public static AnalyticsBuilder get(Class<AnalyticsBuilder> type) {
        return new AnalyticsBuilder();
    }

    public Event event(String name) {
        return new Event(name);
    }

    public static class Event {

        private final String name;
        private final JSONObject properties = new JSONObject();

        Event(String name) {
            this.name = name;
        }

        public void send() {
            SensorsDataAPI.sharedInstance().track(name, properties);
        }
    }
}
