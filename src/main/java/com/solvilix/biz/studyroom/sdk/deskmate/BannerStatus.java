/*
 * Holds a closed flag for the banner together with the userId it belongs to.
 */
package com.solvilix.biz.studyroom.sdk.deskmate;

import androidx.annotation.Keep;

/**
 * Desc: 展示提醒小助手banner 的状态
 */
@Keep
public class BannerStatus {

    public boolean closed;

    public String userId;

}
