package com.solvilix.biz.market.applet;

/**
 * The affixes applet's purchase-record tab.
 */
public class AffixesRecordFragment extends PurchaseListener {

    @Override
    protected String getAppletKey() {
        return "affixes";
    }
}
