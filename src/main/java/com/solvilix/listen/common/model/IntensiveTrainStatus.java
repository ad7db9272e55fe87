/*
 * Holds a service status code, matched against the three constants below, along with a title and
 * text.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class IntensiveTrainStatus {

    public static int STATUS_OFFLINE = 0;//官网未上线
    public static int STATUS_GOING_OFFLINE = 1;//下线通知
    public static int STATUS_SERVICE = 2;//正常服务

    public int status;

    public String title;

    public String text;
}
