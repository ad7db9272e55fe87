/*
 * Starts the purchase screen that matches an applet code name: Collins, roots or affixes. Any
 * other name starts nothing.
 */
package com.solvilix.biz.market.applet;

import android.app.Activity;

import com.solvilix.router.market.MarketAppletService;

/**
 * Opens an applet the user now has: its page with the purchase records.
 */
public class AppletRouter {

    public static void open(Activity activity, String codeName) {
        // codeName must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (codeName) {
            case MarketAppletService.APPLET_NAME_COLLINS:
                activity.startActivity(PurchaseCollinsActivity.createIntent(activity));
                break;
            case MarketAppletService.APPLET_NAME_ROOTS:
                activity.startActivity(PurchaseRootsActivity.createIntent(activity, false));
                break;
            case MarketAppletService.APPLET_NAME_AFFIXES:
                activity.startActivity(PurchaseAffixesActivity.createAffixesIntent(activity, false));
                break;
            default:
                break;
        }
    }
}
