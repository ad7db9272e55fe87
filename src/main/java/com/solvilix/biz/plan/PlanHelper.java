package com.solvilix.biz.plan;

import android.content.Context;

import com.solvilix.biz.common.model.AppPlanInfo;
import com.solvilix.biz.common.model.UserPlan;
import com.solvilix.biz.plan.common.BusinessPlanInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The app's plan (as PlanInfoProvider holds it) and the plan screens' date text.
 */
public class PlanHelper {

    public static AppPlanInfo getAppPlanInfo(Context context) {
        BusinessPlanInfo info = PlanInfoProvider.getPlanInfo(context);
        AppPlanInfo appPlanInfo = new AppPlanInfo();
        appPlanInfo.plan = info.plan;
        appPlanInfo.planType = info.planType;
        appPlanInfo.name = info.name;
        appPlanInfo.title = info.title;
        return appPlanInfo;
    }

    /**
     * Whether the user's current plan (the first of those the plan screen loaded) is finished, so
     * quitting it costs nothing.
     */
    public static boolean isPlanDone(Context context) {
        if (!(context instanceof PlanDataProvider)) {
            return false;
        }
        List<UserPlan> userPlans = ((PlanDataProvider) context).getUserPlans();
        return !userPlans.isEmpty() && userPlans.get(0).isFinished();
    }

    /**
     * "2025-05-01" as "2025.05.01"; any other text is shown as it is.
     */
    public static String formatDate(String yyyyMMdd) {
        String[] dates = StringUtils.split(yyyyMMdd, "-");
        if (dates != null && dates.length == 3) {
            return StringUtils.join(dates, ".");
        }
        return StringUtils.trimToEmpty(yyyyMMdd);
    }
}
