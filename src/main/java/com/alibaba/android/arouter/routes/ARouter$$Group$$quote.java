/*
 * Adds the quote group's one launcher provider route to the map passed in, keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.quote.provider.QuoteLauncherImpl;

import java.util.Map;

public class ARouter$$Group$$quote implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group "quote" matches both the first segment of the path and this class's name suffix.
    atlas.put("/quote/launcher", RouteMeta.build(RouteType.PROVIDER, QuoteLauncherImpl.class, "/quote/launcher", "quote", null, -1, Integer.MIN_VALUE));
  }
}
