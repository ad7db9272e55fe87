package com.solvilix.biz.market.applet.sdk;

import android.support.annotation.Keep;

/**
 * One applet the user has, e.g. code name "collins" with status "IN_USE".
 */
@Keep
public class UserApplet {

    public String codeName;

    public String status;
}
