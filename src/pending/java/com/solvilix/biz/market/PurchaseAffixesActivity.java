/*
 * Affixes variant of BasePurchaseActivity: it names the product, gives the book icon, and creates
 * the affixes data source and purchase handler. When opened with the boolean extra notify set, it
 * posts a NotificationEvent after the base setup; onPurchased passes the price to ProductHelper
 * and posts a PurchaseEvent only when its notify argument is true.
 */
package com.solvilix.biz.market;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.biz.common.utils.EventBusHelper;
import com.solvilix.biz.common.utils.ProductHelper;
import com.solvilix.biz.misc.event.NotificationEvent;
import com.solvilix.biz.misc.event.PurchaseEvent;

public class PurchaseAffixesActivity extends BasePurchaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as false, so a plain launch posts nothing.
        boolean notify = getIntent().getBooleanExtra("notify", false);
        if (notify) {
            EventBusHelper.post(new NotificationEvent(26));
        }
    }

    @Override
    protected String getProductName() {
        return "affixes";
    }

    @Override
    protected Drawable getBookIcon() {
        return getResources().getDrawable(R.drawable.biz_icon_affixes_book);
    }

    @Override
    protected void onPurchased(int price, boolean notify) {
        ProductHelper.updateAffixes(this, price);
        if (notify) {
            EventBusHelper.post(new PurchaseEvent(3, 5));
        }

    }

    @Override
    protected PurchaseDataSource createDataSource() {
        return new AffixesDataSource(this);
    }

    @Override
    protected PurchaseHandler createPurchaseHandler() {
        return new AffixesPurchaseHandler(this);
    }

}
