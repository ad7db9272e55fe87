/*
 * Fetches and updates the user's time zone through a service created from SBClient. Each call's
 * response observable goes through the inherited unwrapResponseObservable, so subscribers get the
 * data alone. getInstance returns a new instance on each call, which keeps only the application
 * context.
 */
package timezoneapi;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.TimeZone;

import app.network.ResponseUnwrapper;

import rx.Observable;

/**
 * 用户时区接口: 解开 SBResponse, 只留下 data
 */
public class TimeZoneApi extends ResponseUnwrapper {

    private final Context mContext;

    private TimeZoneApi(Context context) {
        // The application context is kept so an instance does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public static TimeZoneApi getInstance(Context context) {
        return new TimeZoneApi(context);
    }

    private com.solvilix.biz.common.api.TimeZoneApi api() {
        // create is called again for every request rather than stored.
        return SBClient.getInstance(mContext).getClient().create(com.solvilix.biz.common.api.TimeZoneApi.class);
    }

    /**
     * 用户当前保存的时区
     */
    public Observable<TimeZone> fetchTimeZone() {
        return unwrapResponseObservable(api().fetchTimeZone());
    }

    /**
     * 把用户时区改为 timezone (时区 id, 如 Asia/Shanghai)
     */
    public Observable<TimeZone> updateTimeZone(String timezone) {
        // Only timezone is set on the request body; its other fields keep their defaults.
        TimeZone body = new TimeZone();
        body.timezone = timezone;
        return unwrapResponseObservable(api().updateTimeZone(body));
    }
}
