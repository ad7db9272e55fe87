package base.resources;

import com.solvilix.listen.R;

/**
 * Layout ids of the base module that its adapters inflate.
 */
public final class BaseLayouts {

    public static final int base_layout_item_no_data = R.layout.base_layout_item_no_data;

    private BaseLayouts() {
    }
}
