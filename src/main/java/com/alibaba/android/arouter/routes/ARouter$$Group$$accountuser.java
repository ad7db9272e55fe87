/*
 * Adds the accountuser group's one provider route to the map passed in, keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.account.user.provider.AccountUserLauncherImpl;

import java.util.Map;

public class ARouter$$Group$$accountuser implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key equals the path argument, and the parameter types are null; priority is -1 and
    // extra is Integer.MIN_VALUE, and a second put under this key would replace the entry.
    atlas.put("/accountuser/launcher", RouteMeta.build(RouteType.PROVIDER, AccountUserLauncherImpl.class, "/accountuser/launcher", "accountuser", null, -1, Integer.MIN_VALUE));
  }
}
