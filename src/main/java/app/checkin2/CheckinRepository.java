package app.checkin2;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.api.gimp.GimpApi;
import com.solvilix.biz.checkin.sdk.gimp.CheckinWebUrl;

import repository.BaseRepository;

import rx.Observable;

/**
 * Lazily created singleton that fetches the web check-in URL.
 */
public class CheckinRepository extends BaseRepository {

    private static CheckinRepository instance;

    private GimpApi api;

    private CheckinRepository(GimpApi api) {
        this.api = api;
    }

    /**
     * Synchronized lazy creation; the Context is used only when the instance is first built.
     */
    public static synchronized CheckinRepository getInstance(Context c) {
        if (instance == null) {
            instance = new CheckinRepository(SBClient.getInstanceV3(c).getClient().create(GimpApi.class));
        }
        return instance;
    }

    public Observable<CheckinWebUrl> fetchCheckinUrl() {
        return unwrapResponseObservable(api.fetchWebCheckinUrl());
    }
}
