package com.solvilix.biz.plan;

import android.content.Context;

import com.solvilix.biz.plan.common.BusinessPlanInfo;

/**
 * The plan this app offers (its code, type, name and title), as the app's PlanModule sets it, for
 * the plan screens.
 */
public class PlanInfoProvider {

    public static Context sContext;

    /**
     * The code of the plan the screens show (this app has one)
     */
    public static String currentPlan;

    private static BusinessPlanInfo planInfo;

    private static boolean joinDirectly;

    public static void init(Context context, BusinessPlanInfo info, boolean canJoinDirectly) {
        sContext = context;
        planInfo = info;
        currentPlan = info.plan;
        joinDirectly = canJoinDirectly;
    }

    public static BusinessPlanInfo getPlanInfo(Context context) {
        return planInfo;
    }

    public static BusinessPlanInfo getPlanInfo(String plan) {
        return planInfo;
    }

    /**
     * Whether the plan is joined at once; otherwise it is bought with coins first.
     */
    public static boolean canJoinDirectly() {
        return joinDirectly;
    }

    /**
     * The web page of the user's past plans of this kind.
     */
    public static String getHistoryUrl(Context context) {
        return "https://web.example/plan/" + currentPlan + "/history/";
    }
}
