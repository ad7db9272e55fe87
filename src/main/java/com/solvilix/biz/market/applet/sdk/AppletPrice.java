/*
 * Holds one price option for an applet as plain public fields.
 */
package com.solvilix.biz.market.applet.sdk;

import android.support.annotation.Keep;

@Keep
public class AppletPrice {

    public int duration;

    public long id;

    public boolean isTrial;

    public int price;

}
