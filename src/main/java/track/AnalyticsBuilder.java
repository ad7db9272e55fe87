package track;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次埋点事件: 事件名与属性, send 时交给神策统计
 */
public class AnalyticsBuilder {

    private String name;
    private final JSONObject properties = new JSONObject();

    public AnalyticsBuilder event(String name) {
        this.name = name;
        return this;
    }

    public AnalyticsBuilder put(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException ignored) {
            // 键为空时才会抛出, 该属性不记录
        }
        return this;
    }

    public void send() {
        SensorsDataAPI.sharedInstance().track(name, properties);
    }
}
