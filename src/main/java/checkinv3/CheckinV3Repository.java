/*
 * Serves today's check-in from one lazily made instance per process. The status and log reads pass
 * straight to CheckinV3Api, while checkin chains two requests: one for a token, then one that
 * creates the log.
 */
package checkinv3;

import android.content.Context;

import com.solvilix.api.checkinv3.CheckinV3Api;
import com.solvilix.api.checkinv3.model.CheckinLog;
import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.api.checkinv3.model.CheckinToken;
import com.solvilix.base.http.SBClient;

import rx.Observable;
import rx.functions.Func1;

/**
 * 今日打卡: 状态, 打卡记录, 以及带 token 的打卡请求; one shared instance per process.
 */
public class CheckinV3Repository {

    private static CheckinV3Repository instance;

    private final CheckinV3Api api;

    private CheckinV3Repository(CheckinV3Api api) {
        this.api = api;
    }

    /**
     * The null check and creation run under the class lock, so concurrent first callers share one
     * instance.
     */
    public static synchronized CheckinV3Repository getInstance(Context context) {
        if (instance == null) {
            instance = new CheckinV3Repository(SBClient.getInstanceV3(context).getClient().create(CheckinV3Api.class));
        }
        return instance;
    }

    public Observable<CheckinStatus> getCheckinStatus() {
        return api.fetchCheckinStatus();
    }

    public Observable<CheckinLog> getCheckinLog() {
        return api.fetchCheckinLog();
    }

    /**
     * 先取打卡 token, 再用它创建今天的打卡记录
     */
    public Observable<CheckinLog> checkin(Context context) {
        // flatMap starts createCheckinLog only after the token arrives, so a failed token request
        // ends the chain with that error and no log is created.
        return api.fetchCheckinToken()
                .flatMap(new Func1<CheckinToken, Observable<CheckinLog>>() {
                    @Override
                    public Observable<CheckinLog> call(CheckinToken checkinToken) {
                        // Each emitted token starts one create request that carries that token's
                        // value.
                        return api.createCheckinLog(checkinToken.token);
                    }
                });
    }
}
