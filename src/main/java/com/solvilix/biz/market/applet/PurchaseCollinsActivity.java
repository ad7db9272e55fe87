/*
 * Configures the shared applet purchase screen for the Collins dictionary applet by supplying its
 * cover image, key, title, display name and the intro and record fragments the base screen shows.
 * After a purchase, onPurchased stores the new day count through AppletPurchaseHelper and posts an
 * AppletBuyEvent only when shouldSend is true.
 */
package com.solvilix.biz.market.applet;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.solvilix.biz.applet.R;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.AppletBuyEvent;

public class PurchaseCollinsActivity extends BaseAppletPurchaseActivity {

    @Override
    protected Drawable getCoverDrawable() {
        return getResources().getDrawable(R.drawable.biz_market_applet_icon_collins_book);
    }

    @Override
    protected String getAppletKey() {
        return "collins.due";
    }

    @Override
    protected String getAppletTitle() {
        return "collins";
    }

    @Override
    protected String getAppletName() {
        return "购买柯林斯高阶学习词典";
    }

    @Override
    protected void onPurchased(int days, boolean shouldSend) {
        AppletPurchaseHelper.updateCollinsDays(this, days);
        if (shouldSend) {
            EventBusUtils.post(new AppletBuyEvent(1, 5));
        }
    }

    @Override
    protected IntroFragment createIntroFragment() {
        return new CollinsPurchasePresenter();
    }

    @Override
    protected PurchaseListener createRecordFragment() {
        return new CollinsPurchaseListener();
    }

    /**
     * Passes true and a false trial flag to the base factory; the overload below passes false and
     * forwards the caller's trial flag instead.
     */
    public static Intent createIntent(Context context) {
        return createIntent(context, PurchaseCollinsActivity.class, true, false);
    }

    public static Intent createIntent(Context context, boolean isTrial) {
        return createIntent(context, PurchaseCollinsActivity.class, false, isTrial);
    }
}
