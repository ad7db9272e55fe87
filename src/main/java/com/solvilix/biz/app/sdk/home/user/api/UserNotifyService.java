/*
 * getInstance is synchronized, builds the AnnounceApi proxy on the first call and ignores the
 * Context on every later one. Both methods forward unchanged, so the caller subscribes and chooses
 * threads. The JSON reply to markNotifyRead is not parsed into a model.
 */
package com.solvilix.biz.app.sdk.home.user.api;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;

import rx.Observable;

/**
 * Lazily created holder for the notify-dot endpoints, built on the shared V3 HTTP client.
 */
public class UserNotifyService {

    private static UserNotifyService instance;
    private final AnnounceApi api;

    private UserNotifyService(AnnounceApi api) {
        this.api = api;
    }

    public static synchronized UserNotifyService getInstance(Context context) {
        if (instance == null) {
            instance = new UserNotifyService(SBClient.getInstanceV3(context).getClient().create(AnnounceApi.class));
        }
        return instance;
    }

    public Observable<AnnounceApi.UserNotify> fetchUserNotify() {
        return api.fetchUserNotify();
    }

    public Observable<JsonElement> markNotifyRead() {
        return api.markNotifyRead();
    }
}
