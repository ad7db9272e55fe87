/*
 * Supplies the five Collins introduction images, which IntroFragment stacks in array order.
 */
package com.solvilix.biz.market.applet;

import com.solvilix.biz.applet.R;

/**
 * The collins applet's introduction tab.
 */
public class CollinsPurchasePresenter extends IntroFragment {

    @Override
    protected int[] getImageResIds() {
        // The array order is the order on screen, with the first image at the top.
        return new int[]{R.drawable.biz_market_applet_img_collins_introduction_1, R.drawable.biz_market_applet_img_collins_introduction_2, R.drawable.biz_market_applet_img_collins_introduction_3, R.drawable.biz_market_applet_img_collins_introduction_4, R.drawable.biz_market_applet_img_collins_introduction_5};
    }
}
