/*
 * Declares one Retrofit GET that delivers the sampling configuration as an RxJava 1 Observable.
 */
package com.solvilix.biz.app.sdk.apm;

import retrofit2.http.GET;

import rx.Observable;

public interface SentryConfigApi {

    @GET("/lune/sentry_config")
    Observable<SentryConfig> fetchSentryConfig();

}
