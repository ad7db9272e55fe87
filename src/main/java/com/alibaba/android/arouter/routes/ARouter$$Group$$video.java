/*
 * Puts the video group's single launcher provider route into the supplied map under its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.video.provider.VideoLauncherImpl;

import java.util.Map;

public class ARouter$$Group$$video implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This entry has null parameters, priority -1 and extra Integer.MIN_VALUE, as every provider
    // route here does.
    atlas.put("/video/launcher", RouteMeta.build(RouteType.PROVIDER, VideoLauncherImpl.class, "/video/launcher", "video", null, -1, Integer.MIN_VALUE));
  }
}
