/*
 * Plain holder of an int action and a content string, with the same fields as ServiceInfo.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

@Keep
public class WithDrawal {

    public int action;
    public String content;
}
