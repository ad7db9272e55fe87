package com.solvilix.api.notification;

import android.content.Context;

import com.google.renamedgson.JsonElement;
import com.solvilix.base.http.SBClient;

import repository.BaseRepository;
import rx.c_2;

/**
 * Lazily created singleton. It takes its API from the V3 client of the first context passed in.
 */
public class NotificationRepository extends BaseRepository {

    private static NotificationRepository instance;

    /**
     * Later calls ignore their context and return the first instance.
     */
    public static synchronized NotificationRepository getInstance(Context context) {
        if(instance == null) {
            instance = new NotificationRepository(SBClient.getInstanceV3(context).getClient().create(NotificationApiV3.class));
        }
        return instance;
    }

    private NotificationApiV3 api;

    /**
     * The constructor is public, so instances can also be built around another API, for example in
     * tests.
     */
    public NotificationRepository(NotificationApiV3 api) {
        this.api = api;
    }

    public c_2<JsonElement> deleteBlockSettings(String type) {
        return this.api.deleteBlockSettings(type);
    }

    public c_2<NotificationApiV3.BlockSettingsResponse> fetchBlockSettings() {
        return this.api.fetchBlockSettings();
    }

    public c_2<NotificationApiV3.UnreadMessagesInfo> fetchUnreadMessageInfo() {
        return this.api.fetchUnreadMessageInfo();
    }

    public c_2<JsonElement> postBlockSettings(String type) {
        return this.api.postBlockSettings(type);
    }

}
