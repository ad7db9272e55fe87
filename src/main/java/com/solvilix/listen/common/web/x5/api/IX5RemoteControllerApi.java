/*
 * Retrofit endpoint that requests the x5_enable feature toggle and emits the response as one Data
 * object.
 */
package com.solvilix.listen.common.web.x5.api;

import androidx.annotation.Keep;

import retrofit2.http.GET;

import rx.Observable;

public interface IX5RemoteControllerApi {

    @GET("/lune/feature_toggle?features=x5_enable")
    Observable<Data> fetchRemoteController();

    @Keep
    class Data {

        public boolean x5Enable;
    }
}
