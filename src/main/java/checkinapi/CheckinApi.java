/*
 * Wraps the v3 check-in service in one lazily created instance per process. Each method forwards
 * to a single CheckinV3Api call and returns its Observable as is; makeupCheckin first builds a
 * request body.
 */
package checkinapi;

import android.content.Context;

import com.solvilix.api.checkinv3.CheckinV3Api;
import com.solvilix.api.checkinv3.model.CheckinLog;
import com.solvilix.api.checkinv3.model.CheckinLogPage;
import com.solvilix.api.checkinv3.model.CheckinMakeup;
import com.solvilix.api.checkinv3.model.CheckinMakeupLogs;
import com.solvilix.base.http.SBClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Check-in logs and make-up check-ins through the v3 client; one shared instance per process.
 */
public class CheckinApi {

    /**
     * Set once under the class lock in getInstance and kept for the life of the process.
     */
    private static CheckinApi instance;

    private final CheckinV3Api api;

    private CheckinApi(CheckinV3Api api) {
        this.api = api;
    }

    /**
     * synchronized makes the null check and the creation atomic, so concurrent first calls build
     * only one instance. The Context is used only on the first call.
     */
    public static synchronized CheckinApi getInstance(Context context) {
        if (instance == null) {
            instance = new CheckinApi(SBClient.getInstanceV3(context).getClient().create(CheckinV3Api.class));
        }
        return instance;
    }

    /**
     * One page of a user's check-in logs, 10 a page; pages start at 1.
     */
    public Observable<CheckinLogPage> fetchCheckinLogs(String userId, int page) {
        // The page size is fixed at 10, so page 2 covers logs 11 to 20.
        return api.fetchCheckinLogs(10, page, userId);
    }

    public Observable<CheckinLog> fetchCheckinLog(String date) {
        return api.fetchCheckinLog(date);
    }

    public Observable<CheckinMakeupLogs> fetchMakeupLogs() {
        return api.fetchCheckinMakeupLogs();
    }

    public Observable<CheckinMakeup> makeupCheckin(String date) {
        // The date travels as the single entry of a map body under the key date.
        Map<String, String> body = new HashMap<>();
        body.put("date", date);
        return api.checkinMakeup(body);
    }
}
