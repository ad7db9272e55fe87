/*
 * Fills the shared introduction screen for the collins applet with five feature images, a book
 * cover, the key and the dialog title. After a trial or a purchase it stores the purchase type
 * through AppletPurchaseHelper and posts AppletBuyEvent(1, 5).
 */
package com.solvilix.biz.market.applet;

import android.graphics.drawable.Drawable;

import com.solvilix.biz.applet.R;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.AppletBuyEvent;

public class IntroductionCollinsActivity extends BaseAppletIntrodutionActivity{

    @Override
    protected int[] getImageResIds() {
        return new int[]{R.drawable.biz_market_applet_img_collins_introduction_1, R.drawable.biz_market_applet_img_collins_introduction_2,
                R.drawable.biz_market_applet_img_collins_introduction_3, R.drawable.biz_market_applet_img_collins_introduction_4,
                R.drawable.biz_market_applet_img_collins_introduction_5};
    }

    @Override
    protected Drawable getCoverDrawable() {
        return getResources().getDrawable(R.drawable.biz_market_applet_icon_collins_book);
    }

    @Override
    protected void onPurchaseSuccess(int purchaseType) {
        AppletPurchaseHelper.setCollinsStatus(this, purchaseType);
        EventBusUtils.post(new AppletBuyEvent(1, 5));
    }

    /**
     * The base sends this key to the price lookup, trial activation, the purchase dialog and
     * AppletRouter.
     */
    @Override
    protected String getAppletKey() {
        return "collins";
    }

    @Override
    protected String getAppletTitle() {
        return "购买柯林斯高阶学习词典";
    }
}
