/*
 * Adds the course launcher to the providers map under the key "CourseLauncher".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.solvilix.biz.course.provider.CourseLauncherImpl;

import java.util.Map;

public class ARouter$$Providers$$modulebizcourse implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The value mirrors the "/course/launcher" entry in ARouter$$Group$$course, with the same
    // class, group, priority and extra.
    providers.put("CourseLauncher", RouteMeta.build(RouteType.PROVIDER, CourseLauncherImpl.class, "/course/launcher", "course", null, -1, Integer.MIN_VALUE));
  }
}
