package com.solvilix.biz.settings.applet.model;

import com.solvilix.tools.mvp.model.IMvpModel;

/**
 * The applet settings page's model: the applet's state goes through the app's AppletProvider and
 * the definition choice through BdcSettingUtils, so it adds nothing of its own.
 */
public interface AppletModel extends IMvpModel {
}
