package com.solvilix.listen.home.user.progress.model;

import com.solvilix.biz.common.AccountHelper;

import com.solvilix.base.android.AppContextHolder;

import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.UserAccStats;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserStats;

import java.util.List;

import org.apache.commons.lang.math.NumberUtils;

import rx.Observable;

import app.userstats.UserStatsModel;

/**
 * Supplies the user's badge, accumulated and daily stats to the progress screen; every call
 * resolves the service from the application context at call time.
 */
public class ProgressModelImpl extends SBMvpModel implements UserStatsModel {
    @Override
    public Observable<UserBadge> fetchUserBadge() {
        // Only the badge request names a user explicitly, so it depends on the current account id;
        // the two stats requests pass none. The id is a string here, empty when signed out (read as 0).
        return ListenService.getInstance(AppContextHolder.getContext()).getUserBadge(NumberUtils.toLong(AccountHelper.getUserId(AppContextHolder.getContext())));
    }

    @Override
    public Observable<List<UserAccStats>> fetchUserAccStats() {
        return ListenService.getInstance(AppContextHolder.getContext()).getUserAccStats();
    }

    @Override
    public Observable<UserStats> fetchUserStats() {
        return ListenService.getInstance(AppContextHolder.getContext()).getUserStats();
    }
}
