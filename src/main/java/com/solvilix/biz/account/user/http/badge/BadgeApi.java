/*
 * Lazily creates one process-wide instance that wraps the badger service and unwraps each list
 * response to its data. getInstance is synchronized, so concurrent first calls build only one
 * instance. The context of the first call decides which client the service comes from, and later
 * contexts are ignored.
 */
package com.solvilix.biz.account.user.http.badge;

import android.content.Context;

import com.solvilix.api.badger.model.UserBadge;
import com.solvilix.base.http.SBClient;

import java.util.List;

import repository.BaseRepository;
import rx.Observable;

/**
 * The badge walls' lists, through the badger interface (api/v2/badgeer): a user's awards and the
 * badges not achieved yet.
 */
public class BadgeApi extends BaseRepository {

    private static BadgeApi instance;

    private final com.solvilix.api.badger.BadgeApi service;

    private BadgeApi(com.solvilix.api.badger.BadgeApi service) {
        this.service = service;
    }

    public static synchronized BadgeApi getInstance(Context context) {
        if (instance == null) {
            instance = new BadgeApi(SBClient.getInstance(context).getClient().create(com.solvilix.api.badger.BadgeApi.class));
        }
        return instance;
    }

    public Observable<List<UserBadge>> fetchUserBadges(String userId) {
        return unwrapResponseObservable(service.fetchUserBadgeList(userId));
    }

    public Observable<List<UserBadge>> fetchBadges() {
        // Takes no user id; the unattained list is requested without one.
        return unwrapResponseObservable(service.fetchUnattainedBadgeList());
    }
}
