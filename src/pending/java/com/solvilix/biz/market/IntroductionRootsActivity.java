/*
 * Roots variant of BaseIntroductionActivity, giving its product name, five introduction image ids
 * and book icon; onPurchased passes the price to ProductHelper.updateRoots before posting a
 * PurchaseEvent.
 */
package com.solvilix.biz.market;

import android.graphics.drawable.Drawable;

import com.solvilix.R;
import com.solvilix.biz.common.utils.EventBusHelper;
import com.solvilix.biz.common.utils.ProductHelper;
import com.solvilix.biz.misc.event.PurchaseEvent;

public class IntroductionRootsActivity extends BaseIntroductionActivity {

    @Override
    protected String getProductName() {
        return "roots";
    }

    @Override
    protected int[] getIntroductionImages() {
        // A fresh array is built on each call, so changes made by a caller do not carry over.
        return new int[]{R.drawable.biz_img_roots_introduction_1,
                R.drawable.biz_img_roots_introduction_2,
                R.drawable.biz_img_roots_introduction_3,
                R.drawable.biz_img_roots_introduction_4,
                R.drawable.biz_img_roots_introduction_5};
    }

    @Override
    protected Drawable getBookIcon() {
        return getResources().getDrawable(R.drawable.biz_icon_roots_book);
    }

    @Override
    protected void onPurchased(int price) {
        ProductHelper.updateRoots(this, price);
        // Uses 2 and 5, the same pair PurchaseRootsActivity posts when notify is true.
        EventBusHelper.post(new PurchaseEvent(2, 5));
    }
}
