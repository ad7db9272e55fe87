/*
 * Puts the message group's single launcher provider route into the given map, keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.message.provider.MessageLauncherImpl;

import java.util.Map;

public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key equals the path argument, so putting another route under "/message/launcher" would
    // replace this one.
    atlas.put("/message/launcher", RouteMeta.build(RouteType.PROVIDER, MessageLauncherImpl.class, "/message/launcher", "message", null, -1, Integer.MIN_VALUE));
  }
}
