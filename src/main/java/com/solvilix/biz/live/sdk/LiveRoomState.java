/*
 * Holds room status flags. isOpen is true only when status is 1, so 0 or any other code reads as
 * not open.
 */
package com.solvilix.biz.live.sdk;

import android.support.annotation.Keep;

/**
 * 直播间状态信息。
 */
@Keep
public class LiveRoomState {

    private static final int CLOESD = 0;
    private static final int OPEN = 1;

    /** 直播间开闭状态 */
    public int status;
    /** 是否可以发送语音 */
    public boolean canPushVoice;

    public boolean isOpen() {
        return status == OPEN;
    }
}
