/*
 * Process-wide holder of the sentry config API, built from the shared V3 HTTP client on the first
 * getInstance call. fetchConfig returns the API observable unchanged.
 */
package app.sentry;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.apm.SentryConfig;
import com.solvilix.biz.app.sdk.apm.SentryConfigApi;

import rx.Observable;

public class SentryConfigRepository {
    private static SentryConfigRepository instance;

    private SentryConfigApi api;

    public SentryConfigRepository(SentryConfigApi api) {
        this.api = api;
    }

    /**
     * The Context matters only on the first call.
     */
    public static synchronized SentryConfigRepository getInstance(Context c) {
        if (instance == null) {
            instance = new SentryConfigRepository(SBClient.getInstanceV3(c).getClient().create(SentryConfigApi.class));
        }
        return instance;
    }

    public Observable<SentryConfig> fetchConfig() {
        return api.fetchSentryConfig();
    }
}
