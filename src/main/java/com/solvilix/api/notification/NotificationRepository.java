/*
 * Gives notification screens one shared entry point to the notification API: block settings,
 * unread counts, paged messages and read marking. The first getInstance call builds the API from
 * the V3 client and caches the result. After that, each method returns the API's Observable
 * unchanged, so the caller decides when to subscribe and on which threads.
 */
package com.solvilix.api.notification;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;

import repository.BaseRepository;
import rx.Observable;

public class NotificationRepository extends BaseRepository {

    private static NotificationRepository instance;

    /**
     * Synchronized so that concurrent first calls build only one instance. The context is read
     * only on that first call; later calls ignore it.
     */
    public static synchronized NotificationRepository getInstance(Context context) {
        if(instance == null) {
            instance = new NotificationRepository(SBClient.getInstanceV3(context).getClient().create(NotificationApiV3.class));
        }
        return instance;
    }

    private NotificationApiV3 api;

    /**
     * The constructor is public, so a caller can also wrap a different NotificationApiV3 without
     * affecting the shared instance.
     */
    public NotificationRepository(NotificationApiV3 api) {
        this.api = api;
    }

    public Observable<JsonElement> deleteBlockSettings(String type) {
        return this.api.deleteBlockSettings(type);
    }

    public Observable<NotificationApiV3.BlockSettingsResponse> fetchBlockSettings() {
        return this.api.fetchBlockSettings();
    }

    public Observable<NotificationApiV3.UnreadMessagesInfo> fetchUnreadMessageInfo() {
        return this.api.fetchUnreadMessageInfo();
    }

    public Observable<JsonElement> postBlockSettings(String type) {
        return this.api.postBlockSettings(type);
    }

    public Observable<NotificationApiV3.MessagePage> fetchMessages(int page, int ipp) {
        return this.api.fetchMessages(page, ipp);
    }

    public Observable<JsonElement> markRead(String id) {
        return this.api.markRead(id);
    }

    public Observable<JsonElement> markAllRead() {
        return this.api.markAllRead();
    }

}
