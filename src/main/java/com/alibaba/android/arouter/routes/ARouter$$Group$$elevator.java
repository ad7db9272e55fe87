/*
 * Adds the elevator group's one provider route to the supplied map, keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.elevator.provider.ElevatorLauncherImpl;

import java.util.Map;

public class ARouter$$Group$$elevator implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The same class, path and group are listed under the key "ElevatorLauncher" in
    // ARouter$$Providers$$modulebizelevator.
    atlas.put("/elevator/launcher", RouteMeta.build(RouteType.PROVIDER, ElevatorLauncherImpl.class, "/elevator/launcher", "elevator", null, -1, Integer.MIN_VALUE));
  }
}
