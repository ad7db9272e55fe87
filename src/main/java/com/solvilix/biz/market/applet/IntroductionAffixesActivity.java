/*
 * Fills the shared introduction screen for the affixes applet with four feature images, a book
 * cover, the key and the dialog title. After a trial or a purchase it stores the purchase type
 * through AppletPurchaseHelper and posts AppletBuyEvent(3, 5).
 */
package com.solvilix.biz.market.applet;

import android.graphics.drawable.Drawable;

import com.solvilix.biz.applet.R;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.AppletBuyEvent;

public class IntroductionAffixesActivity extends BaseAppletIntrodutionActivity{

    @Override
    protected int[] getImageResIds() {
        return new int[]{R.drawable.biz_market_applet_img_affixes_introduction_1, R.drawable.biz_market_applet_img_affixes_introduction_2,
                R.drawable.biz_market_applet_img_affixes_introduction_3, R.drawable.biz_market_applet_img_affixes_introduction_4};
    }

    @Override
    protected Drawable getCoverDrawable() {
        return getResources().getDrawable(R.drawable.biz_market_applet_icon_affixes_book);
    }

    /**
     * Called with 1 after trial activation and 2 after dialog confirm. It runs before the base
     * opens the applet.
     */
    @Override
    protected void onPurchaseSuccess(int purchaseType) {
        AppletPurchaseHelper.setAffixesStatus(this, purchaseType);
        EventBusUtils.post(new AppletBuyEvent(3, 5));
    }

    @Override
    protected String getAppletKey() {
        return "affixes";
    }

    @Override
    protected String getAppletTitle() {
        return "购买派生联想";
    }
}
