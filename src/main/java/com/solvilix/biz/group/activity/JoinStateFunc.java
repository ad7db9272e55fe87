package com.solvilix.biz.group.activity;

import com.solvilix.biz.common.model.GroupJoinState;
import com.solvilix.biz.group.http.GroupApi;
import com.solvilix.community.model.UserStats;

import rx.Observable;
import rx.functions.Func1;

/**
 * The create-group entrance's first step: keeps the user's check-in days on the page, then asks
 * whether the user has joined a group before and is in one now.
 */
class JoinStateFunc implements Func1<UserStats, Observable<GroupJoinState>> {

    private final GroupCreateEntranceActivity activity;

    JoinStateFunc(GroupCreateEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<GroupJoinState> call(UserStats stats) {
        activity.checkinDays = stats.numCheckinDays;
        return GroupApi.getInstance(activity).fetchJoinState();
    }
}
