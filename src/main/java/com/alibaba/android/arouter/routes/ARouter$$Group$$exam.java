/*
 * Registers the exam plan launcher and service provider routes into the map given to loadInto,
 * each keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.exam.plan.provider.ExamPlanLauncherImpl;
import com.solvilix.biz.exam.plan.provider.ExamPlanServiceImpl;

import java.util.Map;

public class ARouter$$Group$$exam implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path has three segments, but the group is only "exam", the first of them; the two keys
    // here are distinct, so one put never overwrites the other.
    atlas.put("/exam/plan/launcher", RouteMeta.build(RouteType.PROVIDER, ExamPlanLauncherImpl.class, "/exam/plan/launcher", "exam", null, -1, Integer.MIN_VALUE));
    atlas.put("/exam/plan/service", RouteMeta.build(RouteType.PROVIDER, ExamPlanServiceImpl.class, "/exam/plan/service", "exam", null, -1, Integer.MIN_VALUE));
  }
}
