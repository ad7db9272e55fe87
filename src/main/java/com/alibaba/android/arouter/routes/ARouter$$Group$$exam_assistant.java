/*
 * Adds the single exam_assistant launcher provider route to the supplied map, keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.exam.assistant.provider.ExamAssistantLauncherImpl;

import java.util.Map;

public class ARouter$$Group$$exam_assistant implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group "exam_assistant" is a separate group from "exam"; the matching entry in
    // ARouter$$Providers$$modulebizexamassistant uses the same path and group.
    atlas.put("/exam_assistant/launcher", RouteMeta.build(RouteType.PROVIDER, ExamAssistantLauncherImpl.class, "/exam_assistant/launcher", "exam_assistant", null, -1, Integer.MIN_VALUE));
  }
}
