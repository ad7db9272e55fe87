package com.solvilix.biz.misc.event;

/**
 * An applet was bought or its trial started: which applet (1 Collins, 2 roots, 3 affixes) and the
 * notification it belongs to.
 */
public class AppletBuyEvent {

    private final int applet;

    private final int type;

    public AppletBuyEvent(int applet, int type) {
        this.applet = applet;
        this.type = type;
    }

    public int getApplet() {
        return applet;
    }

    public int getType() {
        return type;
    }
}
