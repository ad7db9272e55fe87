/*
 * Declares an ARouter provider contract for reading the status of the collins and oxford applets
 * and turning a status code plus an expireText value into a display string. Status codes 0 to 4
 * and the four applet names are shared constants.
 */
package com.solvilix.router.market;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MarketAppletService extends IProvider {

  String APPLET_SERVICE = "/applet/service";

  int APPLET_STATUS_UNUSE  = 0;
  int APPLET_STATUS_TRIAL  = 1;
  int APPLET_STATUS_NORMAL = 2;
  int APPLET_STATUS_DISABLE = 3;
  int APPLET_STATUS_SUSPEND = 4;

  String APPLET_NAME_COLLINS = "collins";
  String APPLET_NAME_ROOTS = "roots";
  String APPLET_NAME_AFFIXES = "affixes";
  String APPLET_NAME_OXFORD = "oxford";

  int getCollinsStatus(Activity activity);

  boolean isCollinsUnUse(Context context);

  boolean isCollinsInUse(Activity activity);

  int getOxfordStatus(Activity activity);

  boolean isOxfordInUse(Activity activity);

  boolean isOxfordUnUse(Context context);

  String getAppletState(int status, String expireText, boolean needColor);
}
