/*
 * Shows a list of coin packages in a RecyclerView, one row per item, with the coin amount and the
 * result of priceToYuan. Callers replace the whole list through setItems and may register one
 * click listener. Each row's click looks up the item at the row's current adapter position and
 * passes it to that listener.
 */
package com.solvilix.biz.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.payment.api.model.CoinsItems;

import java.util.ArrayList;
import java.util.List;

import res.BaseLayouts;
import res.ResourceIds;

public class CoinsItemAdapter extends RecyclerView.Adapter<CoinsItemAdapter.CoinsItemViewHolder> {
    private LayoutInflater inflater;
    /**
     * The adapter's own copy of the caller's list. setItems clears and refills it rather than
     * keeping the caller's reference, so later changes to that list reach the adapter only through
     * another setItems call.
     */
    private List<CoinsItems.CoinsItem> items = new ArrayList<>();
    private OnCoinsItemClickListener listener;

    public CoinsItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnCoinsItemClickListener {
        void onItemClick(CoinsItems.CoinsItem item);
    }

    @Override
    public void onBindViewHolder(CoinsItemViewHolder holder, int position) {
        // Ignores a position outside the current list, in which case the row keeps whatever text
        // it last showed.
        if (position < 0 || position >= items.size()) return;
        CoinsItems.CoinsItem item = items.get(position);
        holder.coinsView.setText(String.valueOf(item.coinsValue));
        holder.rmbView.setText(String.valueOf(item.priceToYuan()));
    }

    @Override
    public CoinsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(BaseLayouts.biz_payment_item_charge, parent, false);
        return new CoinsItemViewHolder(view);
    }

    /**
     * Replacing the list invalidates every row, so the full notifyDataSetChanged is used. A null
     * argument makes addAll throw.
     */
    public void setItems(List<CoinsItems.CoinsItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnCoinsItemClickListener listener) {
        this.listener = listener;
    }

    class CoinsItemViewHolder extends RecyclerView.ViewHolder {
        TextView rmbView, coinsView;

        CoinsItemViewHolder(View itemView) {
            super(itemView);
            rmbView = itemView.findViewById(ResourceIds.rmb);
            coinsView = (TextView) itemView.findViewById(ResourceIds.coins);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Analytics tracking must run on every exit path, so each early return calls
                    // it before leaving.
                    if (listener == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // getAdapterPosition returns -1 while the row is being laid out or removed.
                    // The bounds check also covers a list that shrank since the row was bound.
                    int pos = getAdapterPosition();
                    if (pos < 0 || pos >= items.size()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    listener.onItemClick(items.get(pos));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
