/*
 * Lazily builds one shared service for the A/B test API on the v3 client and forwards plan
 * requests to it.
 */
package com.solvilix.lib.abtest.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import rx.Observable;

public class AbTestApiService {

    private final AbTestApi api;
    private static AbTestApiService instance;

    private AbTestApiService(AbTestApi api) {
        this.api = api;
    }

    public static synchronized AbTestApiService getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later contexts are ignored once the
            // instance exists.
            instance = new AbTestApiService(SBClient.getInstanceV3(context).getClient().create(AbTestApi.class));
        }
        return instance;
    }

    public Observable<AbTestApi.AbTestPlan> fetchPlan(String testName) {
        // The call is the one Retrofit made from AbTestApi.
        return api.fetchPlan(testName);
    }
}
