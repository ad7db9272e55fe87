package com.solvilix.biz.market.applet.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * The word-tool applets' pages, for the pages outside the market that lead to them (the applet
 * settings page).
 */
public interface AppletService {

    /**
     * The applet in use: its page with the user's purchases.
     */
    Intent getAppletIntent(Context context, boolean fromSettings);

    /**
     * The applet's introduction, where it is tried or bought.
     */
    Intent getAppletDetailIntent(Context context, boolean fromSettings);

    /**
     * Where the shells that pay for applets are bought.
     */
    Intent getAppletShopIntent(Context context, boolean fromSettings);
}
