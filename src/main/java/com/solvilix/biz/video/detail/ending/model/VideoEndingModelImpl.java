/*
 * Decides which share targets the video ending screen may offer by asking the SharingService from
 * ServiceManager about Qzone and WeChat. Each check also passes whether QQ or WeChat is installed
 * on the device.
 */
package com.solvilix.biz.video.detail.ending.model;

import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.sharing.sdk.SharingService;

import account.util.AccountUiUtils;

public class VideoEndingModelImpl extends SBMvpModel implements EndingModel {

    @Override public boolean canShareToQzone() {
        return ServiceManager.getInstance().getService(SharingService.class)
                .checkQzone(AppContextHolder.get(), AccountUiUtils.isQqInstalled(AppContextHolder.get()));
    }

    @Override public boolean canShareToWechat() {
        return ServiceManager.getInstance().getService(SharingService.class)
                .checkWechat(AppContextHolder.get(), AccountUiUtils.isWeChatInstalled(AppContextHolder.get()));
    }

    /**
     * Fixed at true; no condition is checked.
     */
    @Override public boolean isShareEnabled() {
        return true;
    }


}
