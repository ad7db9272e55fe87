package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.exam.plan.provider.ExamPlanLauncherImpl;

import java.util.Map;

public class ARouter$$Group$$exam implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The paths here have three segments, yet the group is "exam", taken from the first segment
    // only, not "exam/plan".
    atlas.put("/exam/plan/launcher", RouteMeta.build(RouteType.PROVIDER, ExamPlanLauncherImpl.class, "/exam/plan/launcher", "exam", null, -1, Integer.MIN_VALUE));
  }
}
