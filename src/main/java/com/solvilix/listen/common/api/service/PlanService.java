/*
 * Wraps PlanApi calls for creating, customizing and listing study plans as RxJava Observables,
 * behind a lazily created singleton. Besides plain delegation, it builds the plan_id body for
 * createUserPlan and rewrites an HTTP 400 from customizeUserPlan into a message error. It also
 * fixes the category argument for goal and level plan queries, and unwraps paged results into a
 * list or a single first item.
 */
package com.solvilix.listen.common.api.service;

import android.content.Context;

import app.network.ResponseUnwrapper;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.listen.common.api.PlanApi;
import com.solvilix.listen.common.model.HomeModelPage;
import com.solvilix.listen.common.model.MainGoal;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.Plan;
import com.solvilix.listen.common.model.PlanLevel;
import com.solvilix.listen.common.model.StudyPlan;
import com.solvilix.listen.common.model.UserPlan;
import com.solvilix.listen.common.model.UserStudyPlan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;

public class PlanService extends ResponseUnwrapper {

    private final PlanApi api;
    /**
     * Not volatile; every read and write of it happens inside the synchronized getInstance.
     */
    private static PlanService instance;

    private PlanService(PlanApi api) {
        this.api = api;
    }

    /**
     * The whole method locks on PlanService.class, so each call takes the lock. The first context
     * builds the V3 client, and later contexts are ignored.
     */
    public static synchronized PlanService getInstance(Context context) {
        if (instance == null) {
            instance = new PlanService(SBClient.getInstanceV3(context).getClient().create(PlanApi.class));
        }
        return instance;
    }

    public Observable<UserPlan> createUserPlan(String planId) {
        // The body is the one-entry map {plan_id: planId}.
        Map<String, String> body = new HashMap<>();
        body.put("plan_id", planId);
        return api.createUserPlan(body);
    }

    public Observable<UserStudyPlan> customizeUserPlan(PlanApi.CustomizePlanReq req) {
        return api.customizeUserPlan(req).onErrorResumeNext(new Func1<Throwable, Observable<? extends UserStudyPlan>>() {
            @Override
            public Observable<? extends UserStudyPlan> call(Throwable throwable) {
                // Non-HTTP errors pass through untouched.
                if (!(throwable instanceof HttpException)) {
                    return Observable.error(throwable);
                }
                HttpException exception = (HttpException) throwable;
                // Only a 400 is rewritten: callers get a plain Throwable with a fixed Chinese
                // message about the limit on plans joined at once, readable via getMessage().
                // Other codes, e.g. 500, keep the original HttpException.
                if (exception.code() == 400) {
                    return Observable.error(new Throwable("最多同时加入 6 个计划哦，\n可在「今日计划」中移除再添加~"));
                }
                return Observable.error(throwable);
            }
        });
    }

    public Observable<Page<StudyPlan>> getGoalPlans(int page, int limit, String tag) {
        // The third argument is fixed at 1 here and at 2 in getLevelPlans, while page, limit and
        // tag pass through in the caller's order.
        return api.fetchGoalPlans(page, limit, 1, tag);
    }

    public Observable<Page<StudyPlan>> getLevelPlans(int page, int limit, String tag) {
        return api.fetchLevelPlans(page, limit, 2, tag);
    }

    public Observable<Page<MainGoal>> getMainGoals() {
        return api.fetchMainGoals();
    }

    public Observable<Page<PlanLevel>> getPlanLevels(int tab) {
        return api.fetchPlanLevels(tab);
    }

    public Observable<HomeModelPage<JsonElement>> getPlanSettings(int state) {
        return api.fetchPlanSettings(state);
    }

    public Observable<List<Plan>> getPlans() {
        // Emits the page's objects list as is, including null.
        return api.fetchPlans().map(new Func1<Page<Plan>, List<Plan>>() {
            @Override
            public List<Plan> call(Page<Plan> plans) {
                return plans.objects;
            }
        });
    }

    public Observable<UserPlan> getUserPlan() {
        // Requests with the fixed arguments 1 and 1 and keeps only the first object. A null or
        // empty list emits null, so having no user plan arrives as a null item, not an error.
        return api.fetchUserPlan(1, 1).map(new Func1<Page<UserPlan>, UserPlan>() {
            @Override
            public UserPlan call(Page<UserPlan> page) {
                List<UserPlan> list = page.objects;
                if (list == null || list.isEmpty()) {
                    return null;
                }
                return page.objects.get(0);
            }
        });
    }
}
