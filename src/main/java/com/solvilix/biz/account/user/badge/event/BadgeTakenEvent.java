package com.solvilix.biz.account.user.badge.event;

import com.solvilix.api.badger.model.UserBadge;

/**
 * A badge was taken (its status is ATTAINED by then).
 */
public class BadgeTakenEvent {

    public final UserBadge badge;

    public BadgeTakenEvent(UserBadge badge) {
        this.badge = badge;
    }
}
