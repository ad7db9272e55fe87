/*
 * Reminder setting whose status is STATUS_CLOSE or STATUS_OPEN, with a remindTime string.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class WeChatRemindSetting {

    public static final int STATUS_CLOSE = 0;
    public static final int STATUS_OPEN = 1;

    public int status;
    public String remindTime;


}
