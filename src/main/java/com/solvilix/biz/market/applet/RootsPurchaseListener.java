package com.solvilix.biz.market.applet;

/**
 * The roots applet's purchase-record tab.
 */
public class RootsPurchaseListener extends PurchaseListener {

    @Override
    protected String getAppletKey() {
        return "roots";
    }
}
