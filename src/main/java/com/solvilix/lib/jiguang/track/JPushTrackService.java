/*
 * Reports that a push message was opened: builds a request with event "open", the app name and the
 * message's extras, and sends it through a lazily created API on the v3 client.
 */
package com.solvilix.lib.jiguang.track;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.lib.jiguang.core.JPushExtraMessage;

import rx.Observable;

/**
 * Reports an opened push message, with the app it came to and its extras.
 */
public class JPushTrackService {

    private static JPushTrackService instance;

    private final JPushTrackApi api;

    private JPushTrackService(JPushTrackApi api) {
        this.api = api;
    }

    public static synchronized JPushTrackService getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later calls get the same instance.
            instance = new JPushTrackService(SBClient.getInstanceV3(context).getClient().create(JPushTrackApi.class));
        }
        return instance;
    }

    public Observable<JsonElement> track(String app, JPushExtraMessage message) {
        JPushTrackInfo info = new JPushTrackInfo();
        info.event = "open";
        info.app = app;
        // A null message sends no extras instead of failing; otherwise the message is serialized
        // to JSON through Model.toJson.
        info.extras = message == null ? null : Model.toJson(message);
        // The request goes through the API's trackAdvertSplash call, and the raw JSON answer is
        // handed back unparsed.
        return api.trackAdvertSplash(info);
    }
}
