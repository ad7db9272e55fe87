/*
 * Registers the study-room provider with ARouter under the key StudyRoomService, pointing to
 * StudyRoomServiceImpl at path /studyroom/service in group studyroom, so lookups by that key or
 * path resolve to it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.solvilix.biz.studyroom.provider.StudyRoomServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$modulebizstudyroom implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("StudyRoomService", RouteMeta.build(RouteType.PROVIDER, StudyRoomServiceImpl.class, "/studyroom/service", "studyroom", null, -1, Integer.MIN_VALUE));
  }
}
