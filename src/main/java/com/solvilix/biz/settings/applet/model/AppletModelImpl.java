/*
 * Model for the applet settings screen; all its behaviour comes from SBMvpModel.
 */
package com.solvilix.biz.settings.applet.model;

import com.solvilix.biz.common.mvp3.SBMvpModel;

public class AppletModelImpl extends SBMvpModel implements AppletModel {
}
