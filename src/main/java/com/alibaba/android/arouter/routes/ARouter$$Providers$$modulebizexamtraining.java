/*
 * Puts the exam training launcher into the providers map under the key "ExamTrainingLauncher".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.solvilix.biz.exam.training.provider.ExamTrainingLauncherImpl;

import java.util.Map;

public class ARouter$$Providers$$modulebizexamtraining implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Path "/exam_training/launcher" and group "exam_training" match those in
    // ARouter$$Group$$exam_training, so change both together.
    providers.put("ExamTrainingLauncher", RouteMeta.build(RouteType.PROVIDER, ExamTrainingLauncherImpl.class, "/exam_training/launcher", "exam_training", null, -1, Integer.MIN_VALUE));
  }
}
