package com.solvilix.biz.live.sdk;

import android.support.annotation.Keep;

/**
 * 直播间简单信息。
 */
@Keep
public class LiveRoomInfo {
    /** 直播间id */
    public String roomId;
    /** 参加直播间的口令 */
    public String token;
}
