/*
 * Implements IntegerLoader: it loads the user's UserBadge record from ListenService and maps it to
 * a single integer.
 */
package com.solvilix.biz.badge;

import android.content.Context;

import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.UserBadge;

import app.loader.IntegerLoader;
import rx.Observable;

/**
 * Counts the badges a user has been awarded.
 */
public class BadgeCountLoader implements IntegerLoader {

    @Override
    public Observable<Integer> load(Context context, String userId) {
        // userId must be a decimal number. Otherwise Long.parseLong throws NumberFormatException
        // here, before any Observable is returned.
        return ListenService.getInstance(context).getUserBadge(Long.parseLong(userId))
                .map(userBadge -> {
                    // Null badges gives 0. Otherwise only entries with isAwarded are counted, e.g.
                    // five badges with two awarded yields 2.
                    int count = 0;
                    if (userBadge.badges != null) {
                        for (UserBadge.Badge badge : userBadge.badges) {
                            if (badge.isAwarded) {
                                count++;
                            }
                        }
                    }
                    return count;
                });
    }
}
