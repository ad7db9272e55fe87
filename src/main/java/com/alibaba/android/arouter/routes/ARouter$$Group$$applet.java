/*
 * Fills the map given to loadInto with the two applet provider routes, a launcher and a service,
 * each keyed by its own path string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.market.applet.provider.MarketAppletLauncherImpl;
import com.solvilix.biz.market.applet.provider.MarketAppletServiceImpl;

import java.util.Map;

public class ARouter$$Group$$applet implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries carry group "applet", which is the first segment of their paths; the keys are
    // distinct, so neither put overwrites the other.
    atlas.put("/applet/launcher", RouteMeta.build(RouteType.PROVIDER, MarketAppletLauncherImpl.class, "/applet/launcher", "applet", null, -1, Integer.MIN_VALUE));
    atlas.put("/applet/service", RouteMeta.build(RouteType.PROVIDER, MarketAppletServiceImpl.class, "/applet/service", "applet", null, -1, Integer.MIN_VALUE));
  }
}
