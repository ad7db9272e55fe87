package res;

import com.solvilix.listen.R;

/**
 * Layout ids of the payment module.
 */
public final class BaseLayouts {

    public static final int biz_payment_activity_payment = R.layout.biz_payment_activity_payment;
    public static final int biz_payment_activity_charge = R.layout.biz_payment_activity_charge;
    public static final int biz_payment_item_charge = R.layout.biz_payment_item_charge;
    public static final int biz_payment_purchase_dialog = R.layout.biz_payment_purchase_dialog;
    public static final int biz_payment_item_purchase_dialog = R.layout.biz_payment_item_purchase_dialog;
    public static final int biz_payment_layout_wx_pay_entry = R.layout.biz_payment_layout_wx_pay_entry;

    private BaseLayouts() {
    }
}
