package com.solvilix.biz.common.api.impl;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.api.UserPlanApi;
import com.solvilix.biz.common.model.UserPlan;
import com.solvilix.biz.plan.sdk.PlanInfo;

import java.util.List;

import repository.BaseRepository;
import rx.Observable;

/**
 * The plan requests of one app's plan code (biz.plan.http.PlanApi), their data unwrapped.
 */
public class PlanApi extends BaseRepository {

    private static PlanApi instance;

    private final com.solvilix.biz.plan.http.PlanApi api;

    private final UserPlanApi userPlanApi;

    private PlanApi(com.solvilix.biz.plan.http.PlanApi api, UserPlanApi userPlanApi) {
        this.api = api;
        this.userPlanApi = userPlanApi;
    }

    public static synchronized PlanApi getInstance(Context context) {
        if (instance == null) {
            instance = new PlanApi(SBClient.getInstance(context).getClient().create(com.solvilix.biz.plan.http.PlanApi.class),
                    SBClient.getInstance(context).getClient().create(UserPlanApi.class));
        }
        return instance;
    }

    /**
     * The plans on offer; chargedOnly 1 keeps only the paid ones.
     */
    public Observable<List<PlanInfo>> fetchPlanInfos(String planCode, int chargedOnly) {
        return unwrapResponseObservable(api.fetchPlanInfo(planCode, chargedOnly));
    }

    public Observable<JsonElement> joinPlan(String planCode, long planId) {
        return unwrapResponseObservable(api.joinUserPlan(planCode, planId));
    }

    /**
     * The user's plans of this code, the current one first.
     */
    public Observable<List<UserPlan>> fetchPlan(String planCode) {
        return unwrapResponseObservable(userPlanApi.fetchUserPlan(planCode));
    }

    /**
     * The plans on offer, as the plan screen keeps them; chargedOnly 1 keeps only the paid ones.
     */
    public Observable<List<com.solvilix.biz.common.model.PlanInfo>> fetchAppPlanInfos(String planCode, int chargedOnly) {
        return unwrapResponseObservable(userPlanApi.fetchPlanInfo(planCode, chargedOnly));
    }

    public Observable<JsonElement> quitPlan(String planCode) {
        return unwrapResponseObservable(userPlanApi.quitUserPlan(planCode));
    }
}
