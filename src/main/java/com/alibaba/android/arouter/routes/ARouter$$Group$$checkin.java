/*
 * Registers two checkin provider routes, a launcher and a service, into the map handed to
 * loadInto, each keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.checkin.provider.CheckinLauncherImpl;
import com.solvilix.biz.checkin.provider.CheckinServiceImpl;

import java.util.Map;

public class ARouter$$Group$$checkin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries use group "checkin"; these paths, classes and group also appear in
    // ARouter$$Providers$$modulebizcheckin, so keep the two in step.
    atlas.put("/checkin/launcher", RouteMeta.build(RouteType.PROVIDER, CheckinLauncherImpl.class, "/checkin/launcher", "checkin", null, -1, Integer.MIN_VALUE));
    atlas.put("/checkin/service", RouteMeta.build(RouteType.PROVIDER, CheckinServiceImpl.class, "/checkin/service", "checkin", null, -1, Integer.MIN_VALUE));
  }
}
