/*
 * Converts between integer applet status codes and the server's status names. It reads a user's
 * cached status name back as a code, and writes named statuses per applet through
 * AppletStatusStore. The setters and update methods first map the code to its name with
 * toStatusName. getAppletStatus maps the cached name back with toStatus.
 */
package com.solvilix.biz.market.applet;

import android.content.Context;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.router.market.MarketAppletService;

import applet.AppletStatusStore;
import cache.CacheHelper;

/**
 * The user's status of each applet, kept where the app keeps the statuses the server reports
 * (AppletStatusStore): the service's status codes (MarketAppletService.APPLET_STATUS_*) stand for
 * the server's names.
 */
public class AppletPurchaseHelper {

    /**
     * A name's position in this array is the code it converts to and from; for example, 2 is
     * IN_USE.
     */
    private static final String[] STATUS_NAMES = {"UNUSED", "IN_TRIAL", "IN_USE", "DISABLED", "EXPIRED"};

    /**
     * Codes outside 0..4 fall back to UNUSED, so status 7 becomes "UNUSED".
     */
    static String toStatusName(int status) {
        return status >= 0 && status < STATUS_NAMES.length ? STATUS_NAMES[status] : STATUS_NAMES[0];
    }

    static int toStatus(String statusName) {
        for (int i = 0; i < STATUS_NAMES.length; i++) {
            if (STATUS_NAMES[i].equals(statusName)) {
                return i;
            }
        }
        // An unknown or null name ends up here and counts as unused.
        return MarketAppletService.APPLET_STATUS_UNUSE;
    }

    public static int getAppletStatus(Context context, String codeName) {
        String userId = AccountHelper.getUserId(context);
        // The key joins the applet's code name and the user id, so each user has a separate entry;
        // a missing entry reads as UNUSED.
        return toStatus(CacheHelper.getString(context, "applet_status_str_internal_" + codeName + userId, "UNUSED"));
    }

    public static boolean isStatusChanged(int oldStatus, int newStatus) {
        return oldStatus != newStatus;
    }

    public static void setCollinsStatus(Context context, int status) {
        AppletStatusStore.setCollinsStatus(context, toStatusName(status));
    }

    public static void setRootsStatus(Context context, int status) {
        AppletStatusStore.setRootsStatus(context, toStatusName(status));
    }

    public static void setAffixesStatus(Context context, int status) {
        AppletStatusStore.setAffixesStatus(context, toStatusName(status));
    }

    /**
     * The purchase screens pass the status the purchase gave.
     */
    public static void updateCollinsDays(Context context, int status) {
        setCollinsStatus(context, status);
    }

    public static void updateRootsDays(Context context, int status) {
        setRootsStatus(context, status);
    }
}
