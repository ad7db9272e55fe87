/*
 * Adds the checkin launcher and service to the providers map, each keyed by a short name rather
 * than by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.solvilix.biz.checkin.provider.CheckinLauncherImpl;
import com.solvilix.biz.checkin.provider.CheckinServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$modulebizcheckin implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each value matches the same-path entry in ARouter$$Group$$checkin; the keys
    // "CheckinLauncher" and "CheckinService" differ, so neither put overwrites the other.
    providers.put("CheckinLauncher", RouteMeta.build(RouteType.PROVIDER, CheckinLauncherImpl.class, "/checkin/launcher", "checkin", null, -1, Integer.MIN_VALUE));
    providers.put("CheckinService", RouteMeta.build(RouteType.PROVIDER, CheckinServiceImpl.class, "/checkin/service", "checkin", null, -1, Integer.MIN_VALUE));
  }
}
