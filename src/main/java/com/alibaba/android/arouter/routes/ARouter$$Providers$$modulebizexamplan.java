/*
 * Adds the exam plan launcher and service to the providers map, each keyed by a short name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.solvilix.biz.exam.plan.provider.ExamPlanLauncherImpl;
import com.solvilix.biz.exam.plan.provider.ExamPlanServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$modulebizexamplan implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group is "exam" even though this class's suffix is examplan; both values repeat the
    // "/exam/plan/" entries of ARouter$$Group$$exam.
    providers.put("ExamPlanLauncher", RouteMeta.build(RouteType.PROVIDER, ExamPlanLauncherImpl.class, "/exam/plan/launcher", "exam", null, -1, Integer.MIN_VALUE));
    providers.put("ExamPlanService", RouteMeta.build(RouteType.PROVIDER, ExamPlanServiceImpl.class, "/exam/plan/service", "exam", null, -1, Integer.MIN_VALUE));
  }
}
