/*
 * The user's applets as the list endpoint returns them, under objects.
 */
package com.solvilix.biz.market.applet.sdk;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class UserAppletList {

    public List<UserApplet> objects;
}
