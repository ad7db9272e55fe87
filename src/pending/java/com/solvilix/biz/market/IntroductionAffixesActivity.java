/*
 * Supplies the affixes product's name, introduction images and book icon to
 * BaseIntroductionActivity, and on purchase passes the price to ProductHelper and posts a
 * PurchaseEvent.
 */
package com.solvilix.biz.market;

import android.graphics.drawable.Drawable;

import com.solvilix.R;
import com.solvilix.biz.common.utils.EventBusHelper;
import com.solvilix.biz.common.utils.ProductHelper;
import com.solvilix.biz.misc.event.PurchaseEvent;

public class IntroductionAffixesActivity extends BaseIntroductionActivity {

    @Override
    protected String getProductName() {
        return "affixes";
    }

    @Override
    protected int[] getIntroductionImages() {
        // Four image resource ids, returned as a new array on every call.
        return new int[]{R.drawable.biz_img_affixes_introduction_1,
                R.drawable.biz_img_affixes_introduction_2,
                R.drawable.biz_img_affixes_introduction_3,
                R.drawable.biz_img_affixes_introduction_4
        };
    }

    @Override
    protected Drawable getBookIcon() {
        return getResources().getDrawable(R.drawable.biz_icon_affixes_book);
    }

    @Override
    protected void onPurchased(int price) {
        ProductHelper.updateAffixes(this, price);
        // Posts the same PurchaseEvent pair, 3 and 5, that PurchaseAffixesActivity posts when
        // notify is true.
        EventBusHelper.post(new PurchaseEvent(3, 5));
    }
}
