/*
 * Adds the live group's one provider route to the supplied map, keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.live.provider.LiveRoomLauncherImpl;

import java.util.Map;

public class ARouter$$Group$$live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The class is named LiveRoom, but the path and group are "live", and the map key is that path
    // string.
    atlas.put("/live/launcher", RouteMeta.build(RouteType.PROVIDER, LiveRoomLauncherImpl.class, "/live/launcher", "live", null, -1, Integer.MIN_VALUE));
  }
}
