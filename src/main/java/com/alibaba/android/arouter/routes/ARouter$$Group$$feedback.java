/*
 * Puts the feedback group's one provider route into the given map under its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.feedback.provider.FeedbackLauncherImpl;

import java.util.Map;

public class ARouter$$Group$$feedback implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This entry has null parameter types, priority -1 and extra Integer.MIN_VALUE; the same route
    // appears in the providers table under the key "FeedbackLauncher".
    atlas.put("/feedback/launcher", RouteMeta.build(RouteType.PROVIDER, FeedbackLauncherImpl.class, "/feedback/launcher", "feedback", null, -1, Integer.MIN_VALUE));
  }
}
