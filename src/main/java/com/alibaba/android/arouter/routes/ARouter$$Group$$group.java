/*
 * Registers the launcher and service provider routes of the group named "group" into the supplied
 * map, each keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.group.provider.GroupLauncherImpl;
import com.solvilix.biz.group.provider.GroupServiceImpl;

import java.util.Map;

public class ARouter$$Group$$group implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The two keys are distinct paths under "/group/", so the puts add two entries;
    // ARouter$$Providers$$modulebizgroup repeats both under short-name keys.
    atlas.put("/group/launcher", RouteMeta.build(RouteType.PROVIDER, GroupLauncherImpl.class, "/group/launcher", "group", null, -1, Integer.MIN_VALUE));
    atlas.put("/group/service", RouteMeta.build(RouteType.PROVIDER, GroupServiceImpl.class, "/group/service", "group", null, -1, Integer.MIN_VALUE));
  }
}
