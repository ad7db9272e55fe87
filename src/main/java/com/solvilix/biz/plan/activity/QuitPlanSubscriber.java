package com.solvilix.biz.plan.activity;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.PlanEvent;

/**
 * A quit plan changes the user's plan: the plan screen loads it again (PlanEvent); a failure says
 * so and leaves the plan as it was.
 */
class QuitPlanSubscriber extends SBRespHandler<JsonElement> {

    private final PlanActivity activity;

    QuitPlanSubscriber(PlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement data) {
        activity.dismissProgressDialog();
        activity.showToast("已退出计划");
        EventBusUtils.post(new PlanEvent(PlanEvent.TYPE_PLAN_CHANGED));
    }

    @Override
    public void onFailure(RespException error) {
        activity.dismissProgressDialog();
        if (!activity.handleCommonException(error)) {
            activity.showToast("退出计划失败，请重试");
        }
    }
}
