/*
 * Bus event carrying a bottom-tab index; RouteViewImpl posts it with the pager position, and the
 * TAB_ constants number those five tabs from 0 in the same order.
 */
package com.solvilix.listen.home.thiz.event;

import eventbus.BaseEvent;

import androidx.annotation.Keep;

@Keep
public class NavigationSwitchEvent extends BaseEvent {

    public static int TAB_HOME = 0;

    public static int TAB_STUDY = 1;

    public static int TAB_COURSE = 2;

    public static int TAB_DISCOVER = 3;

    public static int TAB_MINE = 4;

    public int position;

    public NavigationSwitchEvent(int position) {
        this.position = position;
    }
}
