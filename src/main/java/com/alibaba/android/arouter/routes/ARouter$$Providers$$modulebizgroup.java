/*
 * Adds the group launcher and service to the providers map, keyed by "GroupLauncher" and
 * "GroupService".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.solvilix.biz.group.provider.GroupLauncherImpl;
import com.solvilix.biz.group.provider.GroupServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$modulebizgroup implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Both values repeat the "/group/launcher" and "/group/service" entries of
    // ARouter$$Group$$group; the keys are distinct, so each put adds its own entry.
    providers.put("GroupLauncher", RouteMeta.build(RouteType.PROVIDER, GroupLauncherImpl.class, "/group/launcher", "group", null, -1, Integer.MIN_VALUE));
    providers.put("GroupService", RouteMeta.build(RouteType.PROVIDER, GroupServiceImpl.class, "/group/service", "group", null, -1, Integer.MIN_VALUE));
  }
}
