/*
 * Wraps the splash API, created through the V3 HTTP client, in a lazily built shared instance. It
 * returns the future and today advert splash requests as Observables without changing them.
 */
package startup;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.startup.api.SplashApi;
import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.FutureAdvertSplashPage;

import rx.Observable;

public class SplashService {

    private SplashApi api;
    private static volatile SplashService instance = null;

    /**
     * The method is synchronized and also locks the class inside, so only one instance is built.
     * The first caller's context decides which client backs it.
     */
    public static synchronized SplashService getInstance(Context context) {
        if (instance == null) {
            synchronized (SplashService.class) {
                if (instance == null) {
                    instance = new SplashService(SBClient.getInstanceV3(context).getClient().create(SplashApi.class));
                }
            }
        }

        return instance;
    }

    /**
     * The public constructor lets a caller build an instance around any API, separate from the
     * shared one.
     */
    public SplashService(SplashApi api) {
        this.api = api;
    }

    public Observable<FutureAdvertSplashPage> fetchFutureAdvertSplash() {
        return api.fetchFutureAdvertSplash();
    }

    public Observable<AdvertSplash> fetchTodayAdvertSplash() {
        return api.fetchTodayAdvertSplash();
    }

}
