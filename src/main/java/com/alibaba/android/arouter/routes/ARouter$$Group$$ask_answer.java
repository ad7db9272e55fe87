/*
 * Adds the one ask_answer provider route to the supplied map, keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvilix.biz.askanswer.provider.AskAnswerLauncherImpl;

import java.util.Map;

public class ARouter$$Group$$ask_answer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string "ask_answer" keeps its underscore and equals both the first path segment
    // and this class's name suffix.
    atlas.put("/ask_answer/launcher", RouteMeta.build(RouteType.PROVIDER, AskAnswerLauncherImpl.class, "/ask_answer/launcher", "ask_answer", null, -1, Integer.MIN_VALUE));
  }
}
