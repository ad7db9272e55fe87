package com.solvilix.biz.market.applet.http;

import android.support.annotation.Keep;

/**
 * Body of the request that turns one of the user's applets off (disable true) or on.
 */
@Keep
public class RequestUpdateUserApplet {

    public boolean disable;
}
