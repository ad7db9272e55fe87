/*
 * Both methods forward to the Retrofit proxy unchanged, so threading is left to the caller's
 * subscription.
 */
package com.solvilix.biz.app.sdk.home.user.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.home.user.api.model.AppPrivilege;
import com.solvilix.biz.app.sdk.home.user.api.model.BigMemberUserPrivilege;

import rx.Observable;

/**
 * Lazily created holder for the user page's privilege endpoints, built on the shared V3 HTTP client.
 */
public class ApiService {

    private static ApiService instance;
    private final PrivilegeApi api;

    private ApiService(PrivilegeApi api) {
        this.api = api;
    }

    /**
     * Synchronized so that concurrent first calls build only one proxy; once it is built, later
     * calls ignore their Context argument.
     */
    public static synchronized ApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ApiService(SBClient.getInstanceV3(context).getClient().create(PrivilegeApi.class));
        }
        return instance;
    }

    public Observable<AppPrivilege> fetchPrivilege() {
        return api.fetchPrivilege();
    }

    /**
     * Forwards to fetchBigMemberPrivilege despite the different name.
     */
    public Observable<BigMemberUserPrivilege> getBigMemberUserPrivilege() {
        return api.fetchBigMemberPrivilege();
    }
}
