/*
 * Configures the shared applet purchase screen for the roots applet: the cover image, key, title,
 * display name and the intro and record fragments all come from these overrides. On purchase,
 * onPurchased stores the new day count through AppletPurchaseHelper.updateRootsDays and posts
 * AppletBuyEvent(2, 5) only when shouldSend is true.
 */
package com.solvilix.biz.market.applet;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.solvilix.biz.applet.R;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.AppletBuyEvent;

public class PurchaseRootsActivity extends BaseAppletPurchaseActivity {

    @Override
    protected Drawable getCoverDrawable() {
        return getResources().getDrawable(R.drawable.biz_market_applet_icon_roots_book);
    }

    @Override
    protected String getAppletKey() {
        return "roots.due";
    }

    @Override
    protected String getAppletTitle() {
        return "roots";
    }

    @Override
    protected String getAppletName() {
        return "购买智慧词根";
    }

    @Override
    protected void onPurchased(int days, boolean shouldSend) {
        AppletPurchaseHelper.updateRootsDays(this, days);
        if (shouldSend) {
            EventBusUtils.post(new AppletBuyEvent(2, 5));
        }

    }

    @Override
    protected IntroFragment createIntroFragment() {
        return new RootsPurchasePresenter();
    }

    @Override
    protected PurchaseListener createRecordFragment() {
        return new RootsPurchaseListener();
    }

    /**
     * The only factory here; it always passes false for the first base-class flag and forwards the
     * caller's trial flag.
     */
    public static Intent createIntent(Context context, boolean isTrial) {
        return createIntent(context, PurchaseRootsActivity.class, false, isTrial);
    }
}
