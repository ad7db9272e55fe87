package com.solvilix.biz.market.applet.provider;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.market.applet.IntroductionCollinsActivity;
import com.solvilix.biz.market.applet.PurchaseCollinsActivity;
import com.solvilix.biz.market.applet.sdk.AppletService;
import com.solvilix.biz.payment.ChargeActivity;

/**
 * The applet pages of this app: the Collins dictionary (the applet with settings of its own) and
 * the shells' recharge page.
 */
public class AppletServiceImpl implements AppletService {

    @Override
    public Intent getAppletIntent(Context context, boolean fromSettings) {
        return PurchaseCollinsActivity.createIntent(context);
    }

    @Override
    public Intent getAppletDetailIntent(Context context, boolean fromSettings) {
        return new Intent(context, IntroductionCollinsActivity.class);
    }

    @Override
    public Intent getAppletShopIntent(Context context, boolean fromSettings) {
        return ChargeActivity.newIntent(context);
    }
}
