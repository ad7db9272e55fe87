package com.solvilix.biz.market.applet;

import android.content.Context;

import com.solvilix.router.market.MarketAppletService;

/**
 * Answers the applet service's questions from the statuses the app keeps.
 */
public class AppletHelper {

    public static int getCollinsStatus(Context context) {
        return AppletPurchaseHelper.getAppletStatus(context, MarketAppletService.APPLET_NAME_COLLINS);
    }

    public static int getOxfordStatus(Context context) {
        return AppletPurchaseHelper.getAppletStatus(context, MarketAppletService.APPLET_NAME_OXFORD);
    }

    /**
     * In use while on trial or paid.
     */
    private static boolean isInUse(int status) {
        return status == MarketAppletService.APPLET_STATUS_TRIAL || status == MarketAppletService.APPLET_STATUS_NORMAL;
    }

    public static boolean isCollinsInUse(Context context) {
        return isInUse(getCollinsStatus(context));
    }

    public static boolean isOxfordInUse(Context context) {
        return isInUse(getOxfordStatus(context));
    }

    public static boolean isCollinsUnUse(Context context) {
        return getCollinsStatus(context) == MarketAppletService.APPLET_STATUS_UNUSE;
    }

    public static boolean isOxfordUnUse(Context context) {
        return getOxfordStatus(context) == MarketAppletService.APPLET_STATUS_UNUSE;
    }

    /**
     * What to show for a status: a paid applet shows its expiry text; needColor marks the states
     * that stop it in red (html).
     */
    public static String getAppletState(int status, String expireText, boolean needColor) {
        String state;
        switch (status) {
            case MarketAppletService.APPLET_STATUS_TRIAL:
                return "正在试用";
            case MarketAppletService.APPLET_STATUS_NORMAL:
                return expireText;
            case MarketAppletService.APPLET_STATUS_DISABLE:
                state = "已停用";
                break;
            case MarketAppletService.APPLET_STATUS_SUSPEND:
                state = "已过期";
                break;
            default:
                return "未购买";
        }
        return needColor ? "<font color='#e64c3c'>" + state + "</font>" : state;
    }
}
