/*
 * Contract between the applet settings presenter and its view. The presenter pushes a Data
 * snapshot through bindState and triggers navigation through the three open methods.
 */
package com.solvilix.biz.settings.applet.view;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.mvp3.MvpView;
import com.solvilix.biz.settings.applet.presenter.AppletSettingsCallback;

public interface IAppletSettingsView extends MvpView<AppletSettingsCallback> {

    class Data extends Model {

        /**
         * definitionStatus is expected to hold one of these three values.
         */
        public static final int HIDE_DEFINITION = 1;
        public static final int SHOW_EN_DEFINITION = 2;
        public static final int SHOW_CN_EN_DEFINITION = 3;

        public boolean isSwitchOpened;
        public boolean isRechargeVisiable;
        public int definitionStatus;

    }

    void bindState(Data data);

    void openApplet();

    void openAppletDetail();

    void openAppletShop();
}
