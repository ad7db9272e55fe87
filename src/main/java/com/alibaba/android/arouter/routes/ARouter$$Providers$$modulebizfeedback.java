/*
 * Adds the feedback launcher to the providers map under the key "FeedbackLauncher".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.solvilix.biz.feedback.provider.FeedbackLauncherImpl;

import java.util.Map;

public class ARouter$$Providers$$modulebizfeedback implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The value repeats the class, path, group, priority and extra of the "/feedback/launcher"
    // route in ARouter$$Group$$feedback.
    providers.put("FeedbackLauncher", RouteMeta.build(RouteType.PROVIDER, FeedbackLauncherImpl.class, "/feedback/launcher", "feedback", null, -1, Integer.MIN_VALUE));
  }
}
