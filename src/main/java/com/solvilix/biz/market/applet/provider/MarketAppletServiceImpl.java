/*
 * Registered with ARouter under "/applet/service", this answers every query about the Collins and
 * Oxford applets by returning AppletHelper's result unchanged. It holds no state, and init does
 * nothing.
 */
package com.solvilix.biz.market.applet.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvilix.biz.market.applet.AppletHelper;
import com.solvilix.router.market.MarketAppletService;

@Route(path = "/applet/service")
public class MarketAppletServiceImpl implements MarketAppletService {
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isCollinsInUse(Activity activity) {
        return AppletHelper.isCollinsInUse(activity);
    }

    @Override
    public boolean isOxfordInUse(Activity activity) {
        return AppletHelper.isOxfordInUse(activity);
    }

    /**
     * The UnUse checks take a plain Context, while the InUse and status checks take an Activity,
     * matching the AppletHelper methods they call.
     */
    @Override
    public boolean isOxfordUnUse(Context context) {
        return AppletHelper.isOxfordUnUse(context);
    }

    @Override
    public boolean isCollinsUnUse(Context context) {
        return AppletHelper.isCollinsUnUse(context);
    }

    @Override
    public int getCollinsStatus(Activity activity) {
        return AppletHelper.getCollinsStatus(activity);
    }

    @Override
    public int getOxfordStatus(Activity activity) {
        return AppletHelper.getOxfordStatus(activity);
    }

    /**
     * All three arguments pass through in the same order, and the returned state string is not
     * changed.
     */
    @Override
    public String getAppletState(int f_status, String f_state, boolean f_statusvar) {
        return AppletHelper.getAppletState(f_status,f_state,f_statusvar);
    }


}
