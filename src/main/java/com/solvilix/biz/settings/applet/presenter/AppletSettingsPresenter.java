package com.solvilix.biz.settings.applet.presenter;

import com.solvilix.biz.market.applet.sdk.Applet;
import com.solvilix.biz.settings.applet.model.AppletModel;
import com.solvilix.biz.settings.applet.view.IAppletSettingsView;

/**
 * The applet settings page's presenter: bound to its view and model, started, then set up with
 * the applet and whether Chinese definitions are shown; stopped with the page.
 */
public interface AppletSettingsPresenter {

    void bindView(IAppletSettingsView view);

    void bindModel(AppletModel model);

    void start();

    void setup(Applet applet, boolean cnDefinitionStatus);

    void stop();
}
