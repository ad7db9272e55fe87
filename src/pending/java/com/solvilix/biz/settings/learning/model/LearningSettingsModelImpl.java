/*
 * Supplies the two data sources of the learning settings presenter. One is the setting fetched
 * through BdcSettingApi; the other is the applet list from the AppletService registered with
 * ServiceManager. Both use the application context from AppContextHolder.
 */
package com.solvilix.biz.settings.learning.model;

import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.UserCache;
import com.solvilix.biz.common.api.service.BdcSettingApi;
import com.solvilix.biz.common.model.BdcSetting;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.market.applet.sdk.Applet;
import com.solvilix.biz.market.applet.sdk.AppletService;

import java.util.List;

import rx.c_2;

public class LearningSettingsModelImpl extends SBMvpModel implements LearningSettingsModel {

    @Override
    public c_2<BdcSetting> fetchBdcSetting() {
        return BdcSettingApi
                .create(AppContextHolder.get())
                .fetch();
    }

    @Override
    public c_2<List<Applet>> fetchApplets() {
        AppletService service = ServiceManager.getInstance().getService(AppletService.class);
        // The applet list is requested for the user id of the user currently held in UserCache.
        return service.fetchApplets(AppContextHolder.get(), UserCache.getUser(AppContextHolder.get()).userId);
    }
}
