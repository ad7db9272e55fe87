/*
 * Share capabilities the ending screen asks about: QZone, WeChat, and an overall share switch.
 */
package com.solvilix.biz.video.detail.ending.model;

import com.solvilix.tools.mvp.model.IMvpModel;

/**
 * 视频播完时可以分享到哪里
 */
public interface EndingModel extends IMvpModel {

    boolean canShareToQzone();

    boolean canShareToWechat();

    boolean isShareEnabled();
}
