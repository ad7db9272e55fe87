/*
 * Puts the elevator launcher into the providers map under the name "ElevatorLauncher".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.solvilix.biz.elevator.provider.ElevatorLauncherImpl;

import java.util.Map;

public class ARouter$$Providers$$modulebizelevator implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // It has the same class, path "/elevator/launcher" and group as ARouter$$Group$$elevator
    // holds; a second put with this key would replace it.
    providers.put("ElevatorLauncher", RouteMeta.build(RouteType.PROVIDER, ElevatorLauncherImpl.class, "/elevator/launcher", "elevator", null, -1, Integer.MIN_VALUE));
  }
}
