/*
 * Passes the mobile API's list of Android apps through the inherited unwrapResponseObservable.
 * Each getInstance call builds a new wrapper and a new Retrofit service from SBClient's client.
 */
package com.solvilix.biz.common.api.service;

import android.content.Context;

import com.solvilix.api.mobile.MobileApi;
import com.solvilix.api.mobile.model.App;
import com.solvilix.base.http.SBClient;

import java.util.List;

import app.network.ResponseUnwrapper;
import rx.Observable;

/**
 * The app's miscellaneous requests on the v1/v2 host, unwrapped to their data.
 */
public class MiscApi extends ResponseUnwrapper {

    private final MobileApi mobileApi;

    private MiscApi(Context context) {
        // The service is created once per wrapper, here in the constructor, from the application
        // context.
        mobileApi = SBClient.getInstance(context.getApplicationContext()).getClient().create(MobileApi.class);
    }

    public static MiscApi getInstance(Context context) {
        return new MiscApi(context);
    }

    public Observable<List<App>> fetchAllAndroidApps() {
        return unwrapResponseObservable(mobileApi.fetchAllAndroidApps());
    }
}
