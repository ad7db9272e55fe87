/*
 * Reminder settings data, kept intact through code shrinking by @Keep.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

@Keep
public class CheckinRemind {

    public boolean disabled;

    public int hour;

    public long userId;
}
