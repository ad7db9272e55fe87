/*
 * Adds the ask-answer launcher to the providers map under the key "AskAnswerLauncher" rather than
 * by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.solvilix.biz.askanswer.provider.AskAnswerLauncherImpl;

import java.util.Map;

public class ARouter$$Providers$$modulebizaskanswer implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The class name suffix drops the underscore, but the path and group inside keep "ask_answer",
    // matching ARouter$$Group$$ask_answer.
    providers.put("AskAnswerLauncher", RouteMeta.build(RouteType.PROVIDER, AskAnswerLauncherImpl.class, "/ask_answer/launcher", "ask_answer", null, -1, Integer.MIN_VALUE));
  }
}
