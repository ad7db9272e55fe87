/*
 * Makeup check-in usability, defaulting to not usable with 21 remaining days.
 */
package com.solvilix.biz.checkin.sdk.tm;

import androidx.annotation.Keep;

/**
 * 补打卡使用状态
 */
@Keep
public class TimeMachineState {

    public boolean isUsable = false;

    public int remainDays = 21;

}
