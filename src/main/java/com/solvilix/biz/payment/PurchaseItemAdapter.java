/*
 * Binds a list of PurchaseItemState entries into rows showing each item's label, price, a
 * selection check box and an availability warning. The parent ClickableRecyclerAdapter supplies
 * the items list, getItem and the click listener, while this class inflates rows and maps state
 * onto views. Toggling a row's check box is reported as an item click at the holder's bound
 * position, and this adapter never writes selected back itself.
 */
package com.solvilix.biz.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvilix.biz.common.model.PurchaseItem;

import app.ui2.ClickableRecyclerAdapter;

import res.ResourceIds;
import res.BaseLayouts;

/**
 * 购买列表adapter
 */
public class PurchaseItemAdapter extends ClickableRecyclerAdapter<PurchaseItemAdapter.PurchaseItemViewHolder, ClickableRecyclerAdapter.OnItemClickListener, PurchaseItemAdapter.PurchaseItemState> {

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    public PurchaseItemAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * The type depends on list size, not on the row: exactly one item gives type 0 (no check box),
     * two or more give every row type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.size() == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final PurchaseItemViewHolder holder, int position) {
        PurchaseItemState state = getItem(position);
        // Subject and unit run together with a trailing slash, e.g. subject "A" and unit "B" give
        // "AB/"; the price uses %d, so 30 gives "30贝壳".
        holder.labelView.setText(String.format("%s%s/", state.item.getSubject(), state.item.getUnit()));
        holder.priceView.setText(String.format("%d贝壳", state.item.getPrice()));

        if (getItemViewType(position) == 0) {
            holder.statusCheckBox.setVisibility(View.INVISIBLE);
        } else {
            holder.statusCheckBox.setVisibility(View.VISIBLE);
            // A recycled holder still carries the listener from its previous binding, so it is
            // cleared before setChecked or the rebind itself would report a click.
            holder.statusCheckBox.setOnCheckedChangeListener(null);
            holder.statusCheckBox.setChecked(state.selected);
        }
        // The warning shows only for unavailable items; INVISIBLE keeps its space in the row
        // layout.
        holder.warningView.setVisibility(state.available ? View.INVISIBLE : View.VISIBLE);
        // Attached on every bind, even to the hidden single-item check box; any change, on or off,
        // becomes one onItemClick at the holder's current bound position.
        holder.statusCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                if (getListener() != null) {
                    getListener().onItemClick(holder.getBoundPosition());
                }
            }
        });
    }

    @Override
    public PurchaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // layout params resolve.
        return new PurchaseItemViewHolder(inflater.inflate(BaseLayouts.biz_payment_item_purchase_dialog, parent, false));
    }

    public class PurchaseItemViewHolder extends ClickViewHolder {

        private TextView labelView;
        private TextView priceView;
        private CheckBox statusCheckBox;
        private TextView warningView;

        public PurchaseItemViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(ResourceIds.item_purchase_dialog_label);
            priceView = (TextView) itemView.findViewById(ResourceIds.item_purchase_dialog_price);
            statusCheckBox = (CheckBox) itemView.findViewById(ResourceIds.item_purchase_dialog_status);
            warningView = (TextView) itemView.findViewById(ResourceIds.item_purchase_dialog_warning);
        }
    }

    /**
     * Per-row display state: selected drives the check box and available drives the warning; the
     * defaults are unselected and available.
     */
    public static class PurchaseItemState {

        public PurchaseItem item;

        public boolean selected = false;

        public boolean available = true;

    }
}
