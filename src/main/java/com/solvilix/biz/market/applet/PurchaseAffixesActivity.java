/*
 * Fills the shared detail screen for the affixes applet with its cover, intro and record pages,
 * key strings and dialog name.
 */
package com.solvilix.biz.market.applet;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.solvilix.biz.applet.R;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.AppletBuyEvent;

/**
 * Affixes小程序详情界面
 *
 */

public class PurchaseAffixesActivity extends BaseAppletPurchaseActivity {
    @Override
    protected Drawable getCoverDrawable() {
        return getResources().getDrawable(R.drawable.biz_market_applet_icon_affixes_book);
    }

    /**
     * notify comes from the base's status check. The status is stored either way, but
     * AppletBuyEvent(3, 5) is posted only when notify is true.
     */
    @Override
    protected void onPurchased(int purchaseType, boolean notify) {
        AppletPurchaseHelper.setAffixesStatus(this, purchaseType);
        if(notify) EventBusUtils.post(new AppletBuyEvent(3, 5));
    }

    @Override
    protected IntroFragment createIntroFragment() {
        return new AffixesIntroFragment();
    }

    @Override
    protected PurchaseListener createRecordFragment() {
        return new AffixesRecordFragment();
    }

    /**
     * Launches without the notify extra; purchaseDialog decides whether the dialog opens on start.
     */
    public static Intent createAffixesIntent(Context context, boolean purchaseDialog){
        return createIntent(context, PurchaseAffixesActivity.class, false, purchaseDialog);
    }

    /**
     * Used only for the AppletNotifyEvent. The plain key returned by getAppletTitle is what status
     * lookups use.
     */
    @Override
    protected String getAppletKey() {
        return "affixes.due";
    }

    @Override
    protected String getAppletTitle() {
        return "affixes";
    }

    @Override
    protected String getAppletName() {
        return "购买派生联想";
    }

}
