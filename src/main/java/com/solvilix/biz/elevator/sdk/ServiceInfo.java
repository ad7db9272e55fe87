/*
 * Plain holder of a content string and an int action code.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

@Keep
public class ServiceInfo {

    public String content;
    public int action;

}
