/*
 * Registers the studyroom launcher and service provider routes into the map passed to loadInto,
 * each keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.studyroom.provider.StudyRoomLauncherImpl;
import com.solvilix.biz.studyroom.provider.StudyRoomServiceImpl;

import java.util.Map;

public class ARouter$$Group$$studyroom implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group is "studyroom" while the classes are named StudyRoom; only these strings form the
    // path keys, and the two keys differ, so both entries stay.
    atlas.put("/studyroom/launcher", RouteMeta.build(RouteType.PROVIDER, StudyRoomLauncherImpl.class, "/studyroom/launcher", "studyroom", null, -1, Integer.MIN_VALUE));
    atlas.put("/studyroom/service", RouteMeta.build(RouteType.PROVIDER, StudyRoomServiceImpl.class, "/studyroom/service", "studyroom", null, -1, Integer.MIN_VALUE));
  }
}
