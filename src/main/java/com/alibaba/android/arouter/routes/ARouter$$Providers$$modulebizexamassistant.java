/*
 * Adds the exam assistant launcher to the providers map under the key "ExamAssistantLauncher".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.solvilix.biz.exam.assistant.provider.ExamAssistantLauncherImpl;

import java.util.Map;

public class ARouter$$Providers$$modulebizexamassistant implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The class suffix reads examassistant, yet the stored group is "exam_assistant", the same as
    // in ARouter$$Group$$exam_assistant.
    providers.put("ExamAssistantLauncher", RouteMeta.build(RouteType.PROVIDER, ExamAssistantLauncherImpl.class, "/exam_assistant/launcher", "exam_assistant", null, -1, Integer.MIN_VALUE));
  }
}
