/*
 * Holds one lazily built instance that reads deferred badges, reads a badge's share info and takes
 * a badge, each call unwrapping the response to its data. The stored context is used only to read
 * the current user id when taking a badge.
 */
package com.solvilix.biz.account.user.http.badge;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.badger.model.UserBadge;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.model.BadgeShareInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import repository.BaseRepository;
import rx.Observable;

/**
 * Badges waiting to be taken, taking one, and a badge's share info, through the badger interface
 * (api/v2/badgeer).
 */
public class BadgeService extends BaseRepository {

    private static BadgeService instance;

    private final Context context;

    private final com.solvilix.api.badger.BadgeApi service;

    private BadgeService(Context context, com.solvilix.api.badger.BadgeApi service) {
        // This is the application context from getInstance, so the singleton does not hold an
        // activity.
        this.context = context;
        this.service = service;
    }

    public static synchronized BadgeService getInstance(Context context) {
        if (instance == null) {
            instance = new BadgeService(context.getApplicationContext(),
                    SBClient.getInstance(context).getClient().create(com.solvilix.api.badger.BadgeApi.class));
        }
        return instance;
    }

    public Observable<List<UserBadge>> fetchDeferredBadges() {
        return unwrapResponseObservable(service.fetchBadgeDeferredList());
    }

    public Observable<BadgeShareInfo> fetchShareInfo(String badgeId) {
        return unwrapResponseObservable(service.fetchBadgeShareInfo(badgeId));
    }

    /**
     * The award body the interface names: {"user_id": "", "badge_id": ""}.
     */
    public Observable<JsonElement> takeBadge(String badgeId) {
        Map<String, String> data = new HashMap<>();
        // The user id is read at call time, so the badge goes to whoever is signed in then. For
        // example, taking badge 42 sends the current user_id with badge_id 42.
        data.put("user_id", AccountHelper.getUserId(context));
        data.put("badge_id", badgeId);
        return unwrapResponseObservable(service.takeUserBadge(data));
    }
}
