package res;

import com.solvilix.listen.R;

/**
 * View ids of the payment module's layouts.
 */
public final class ResourceIds {

    public static final int indicator_wrapper = R.id.indicator_wrapper;
    public static final int charge_item_list = R.id.charge_item_list;
    public static final int charge_refund_rules = R.id.charge_refund_rules;
    public static final int coins = R.id.coins;
    public static final int rmb = R.id.rmb;
    public static final int item_purchase_dialog_label = R.id.item_purchase_dialog_label;
    public static final int item_purchase_dialog_price = R.id.item_purchase_dialog_price;
    public static final int item_purchase_dialog_status = R.id.item_purchase_dialog_status;
    public static final int item_purchase_dialog_warning = R.id.item_purchase_dialog_warning;
    public static final int purchase_balance_lable = R.id.purchase_balance_lable;
    public static final int purchase_dialog_title = R.id.purchase_dialog_title;
    public static final int purchase_pay = R.id.purchase_pay;
    public static final int purchase_price_list = R.id.purchase_price_list;
    public static final int purchase_price_recharge = R.id.purchase_price_recharge;
    public static final int purchase_success_container = R.id.purchase_success_container;
    public static final int purchase_success_label = R.id.purchase_success_label;
    public static final int success_view = R.id.success_view;

    private ResourceIds() {
    }
}
