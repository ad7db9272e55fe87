/*
 * Wraps two HTTP API interfaces behind one process-wide instance. One call fetches the web
 * check-in URL. The others read a check-in log by date, or send a note update and reduce the
 * returned log to an update result. Each method returns an Rx observable that the caller
 * subscribes to and schedules.
 */
package app.checkin2;

import android.content.Context;

import com.solvilix.api.checkinv3.CheckinV3Api;
import com.solvilix.api.checkinv3.model.CheckinLog;
import com.solvilix.base.http.SBClient;
import com.solvilix.api.gimp.GimpApi;
import com.solvilix.biz.checkin.sdk.gimp.CheckinWebUrl;
import com.solvilix.biz.checkin.sdk.v3.CheckinLogUpdateResult;

import java.util.HashMap;
import java.util.Map;

import repository.BaseRepository;

import rx.Observable;
import rx.functions.Func1;

/**
 * Lazily created singleton that fetches the web check-in URL and reads and edits check-in logs.
 */
public class CheckinRepository extends BaseRepository {

    private static CheckinRepository instance;

    private GimpApi api;
    private CheckinV3Api v3Api;

    private CheckinRepository(GimpApi api, CheckinV3Api v3Api) {
        this.api = api;
        this.v3Api = v3Api;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The Context is used
     * only on that first call; later calls ignore it.
     */
    public static synchronized CheckinRepository getInstance(Context c) {
        if (instance == null) {
            instance = new CheckinRepository(SBClient.getInstanceV3(c).getClient().create(GimpApi.class),
                    SBClient.getInstanceV3(c).getClient().create(CheckinV3Api.class));
        }
        return instance;
    }

    public Observable<CheckinWebUrl> fetchCheckinUrl() {
        // Only this call goes through the base class's unwrapResponseObservable; fetchCheckinLog
        // returns the API observable as it is.
        return unwrapResponseObservable(api.fetchWebCheckinUrl());
    }

    public Observable<CheckinLog> fetchCheckinLog(String date) {
        return v3Api.fetchCheckinLog(date);
    }

    /**
     * 修改今天的打卡日记
     */
    public Observable<CheckinLogUpdateResult> updateTodayDiary(String note) {
        // There is no "date" key here, unlike updateDiary; the two update methods differ only in
        // that key.
        Map<String, String> body = new HashMap<>();
        body.put("note", note);
        return updateCheckinLog(body);
    }

    /**
     * 修改指定日期的打卡日记
     */
    public Observable<CheckinLogUpdateResult> updateDiary(String date, String note) {
        Map<String, String> body = new HashMap<>();
        body.put("date", date);
        body.put("note", note);
        return updateCheckinLog(body);
    }

    private Observable<CheckinLogUpdateResult> updateCheckinLog(Map<String, String> body) {
        return v3Api.updateCheckinLog(body)
                .map(new Func1<CheckinLog, CheckinLogUpdateResult>() {
                    @Override
                    public CheckinLogUpdateResult call(CheckinLog log) {
                        CheckinLogUpdateResult result = new CheckinLogUpdateResult();
                        result.note = log.note;
                        return result;
                    }
                });
    }
}
