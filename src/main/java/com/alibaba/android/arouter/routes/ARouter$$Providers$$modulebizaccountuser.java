/*
 * Fills a providers map with the account user launcher, keyed by the short name
 * "AccountUserLauncher" rather than by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.solvilix.biz.account.user.provider.AccountUserLauncherImpl;

import java.util.Map;

public class ARouter$$Providers$$modulebizaccountuser implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path and group inside repeat the "/accountuser/launcher" entry of
    // ARouter$$Group$$accountuser, so keep the two in step.
    providers.put("AccountUserLauncher", RouteMeta.build(RouteType.PROVIDER, AccountUserLauncherImpl.class, "/accountuser/launcher", "accountuser", null, -1, Integer.MIN_VALUE));
  }
}
