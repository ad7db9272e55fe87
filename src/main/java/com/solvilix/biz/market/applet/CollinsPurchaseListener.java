package com.solvilix.biz.market.applet;

/**
 * The collins applet's purchase-record tab.
 */
public class CollinsPurchaseListener extends PurchaseListener {

    @Override
    protected String getAppletKey() {
        return "collins";
    }
}
