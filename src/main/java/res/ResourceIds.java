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

    private ResourceIds() {
    }
}
