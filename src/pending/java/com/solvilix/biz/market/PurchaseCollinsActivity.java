/*
 * Collins variant of BasePurchaseActivity, supplying the product name, book icon, data source and
 * purchase handler. createNotifyIntent builds a launch intent with the notify extra set, which
 * makes onCreate post a NotificationEvent once the base setup has run. A purchase always passes
 * the price to ProductHelper.updateCollins, and adds a PurchaseEvent only when notify is true.
 */
package com.solvilix.biz.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.biz.common.utils.EventBusHelper;
import com.solvilix.biz.common.utils.ProductHelper;
import com.solvilix.biz.misc.event.NotificationEvent;
import com.solvilix.biz.misc.event.PurchaseEvent;

public class PurchaseCollinsActivity extends BasePurchaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so launches without the extra post no NotificationEvent.
        boolean notify = getIntent().getBooleanExtra("notify", false);
        if (notify) {
            EventBusHelper.post(new NotificationEvent(24));
        }
    }

    @Override
    protected String getProductName() {
        return "collins";
    }

    @Override
    protected Drawable getBookIcon() {
        return getResources().getDrawable(R.drawable.biz_icon_collins_book);
    }

    @Override
    protected void onPurchased(int price, boolean notify) {
        ProductHelper.updateCollins(this, price);
        if (notify) {
            EventBusHelper.post(new PurchaseEvent(1, 5));
        }
    }

    @Override
    protected PurchaseDataSource createDataSource() {
        return new CollinsDataSource(this);
    }

    @Override
    protected PurchaseHandler createPurchaseHandler() {
        return new CollinsPurchaseHandler(this);
    }

    public static Intent createNotifyIntent(Context context) {
        Intent intent = new Intent(context, PurchaseCollinsActivity.class);
        // The key must match the one onCreate reads, or the notification step is skipped.
        intent.putExtra("notify", true);
        return intent;
    }

}
