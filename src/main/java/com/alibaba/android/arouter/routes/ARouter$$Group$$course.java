/*
 * Puts the course group's single launcher provider route into the given map, keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.course.provider.CourseLauncherImpl;

import java.util.Map;

public class ARouter$$Group$$course implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority -1 and extra Integer.MIN_VALUE are the values every route in these tables uses, and
    // the parameter types are null.
    atlas.put("/course/launcher", RouteMeta.build(RouteType.PROVIDER, CourseLauncherImpl.class, "/course/launcher", "course", null, -1, Integer.MIN_VALUE));
  }
}
