/*
 * Plain data holder with one public boolean flag, which stays false until set.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

@Keep
public class CheckinStatus {
    public boolean finished;
}
