package com.solvilix.biz.settings.applet.presenter;

import mvp.BaseView;

/**
 * What the applet settings page reports: a definition row, the recharge row, the on/off switch.
 */
public interface AppletSettingsCallback extends BaseView {

    void onDefinitionClick();

    void onRechargeClick();

    void onSwitchChanged(boolean open);
}
