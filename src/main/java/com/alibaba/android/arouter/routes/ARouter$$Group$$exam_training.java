/*
 * Adds the single exam_training launcher provider route to the map passed in, keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.exam.training.provider.ExamTrainingLauncherImpl;

import java.util.Map;

public class ARouter$$Group$$exam_training implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path, class and group match the "ExamTrainingLauncher" entry in
    // ARouter$$Providers$$modulebizexamtraining, so change both together.
    atlas.put("/exam_training/launcher", RouteMeta.build(RouteType.PROVIDER, ExamTrainingLauncherImpl.class, "/exam_training/launcher", "exam_training", null, -1, Integer.MIN_VALUE));
  }
}
