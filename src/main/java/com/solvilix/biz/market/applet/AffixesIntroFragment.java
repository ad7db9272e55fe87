/*
 * Supplies the affixes applet's introduction images for IntroFragment to stack.
 */
package com.solvilix.biz.market.applet;

import com.solvilix.biz.applet.R;

/**
 * The affixes applet's introduction tab.
 */
public class AffixesIntroFragment extends IntroFragment {

    @Override
    protected int[] getImageResIds() {
        // Four images, shown in this array order from top to bottom.
        return new int[]{R.drawable.biz_market_applet_img_affixes_introduction_1, R.drawable.biz_market_applet_img_affixes_introduction_2, R.drawable.biz_market_applet_img_affixes_introduction_3, R.drawable.biz_market_applet_img_affixes_introduction_4};
    }
}
