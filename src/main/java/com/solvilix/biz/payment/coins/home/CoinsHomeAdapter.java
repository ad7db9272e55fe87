/*
 * Flattens the campaigns into one row list, with each campaign header followed by its items, and
 * picks each row's view type by the row's class. Binding a campaign row wires its link. Binding an
 * item row also passes its statistic code to the dispatcher, which drops repeats, and reports its
 * position to the listener as an exposure. The listener may be absent, and every callback checks
 * for that.
 */
package com.solvilix.biz.payment.coins.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.R;
import com.solvilix.biz.payment.api.model.CoinsCampaign;
import com.solvilix.biz.payment.api.model.CoinsCampaignItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The campaigns of the coins home: each campaign's title and link, then its items. A shown item's
 * statistic code goes to the dispatcher; clicks go to the listener.
 */
class CoinsHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CAMPAIGN = 0;
    private static final int TYPE_ITEM = 1;

    private final LayoutInflater inflater;
    private final Dispatcher dispatcher;
    /**
     * Mixes CoinsCampaign and CoinsCampaignItem objects. The row's class alone decides its view
     * type and its cast in onBindViewHolder, so any other type here would fail the item cast.
     */
    private final List<Object> rows = new ArrayList<>();
    private CoinsHomeAdapterListener listener;

    CoinsHomeAdapter(Context context, Dispatcher dispatcher) {
        this.inflater = LayoutInflater.from(context);
        this.dispatcher = dispatcher;
    }

    void setListener(CoinsHomeAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * A campaign without items shows its title alone.
     */
    void setData(List<CampaignItems> campaigns) {
        // Rows are rebuilt from scratch on each call, so a null list empties the screen. Example:
        // campaign A with three items and campaign B with a null page give five rows: A, its three
        // items, then B.
        rows.clear();
        if (campaigns != null) {
            for (CampaignItems campaignItems : campaigns) {
                rows.add(campaignItems.campaign);
                if (campaignItems.itemPage != null && campaignItems.itemPage.objects != null) {
                    rows.addAll(campaignItems.itemPage.objects);
                }
            }
        }
        // The whole list is refreshed because rows are rebuilt rather than compared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a campaign is treated as an item.
        return rows.get(position) instanceof CoinsCampaign ? TYPE_CAMPAIGN : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMPAIGN) {
            return new CampaignHolder(inflater.inflate(R.layout.biz_item_coins_home_campaign, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.biz_item_coins_home_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CampaignHolder) {
            ((CampaignHolder) holder).bind((CoinsCampaign) rows.get(position));
        } else {
            CoinsCampaignItem item = (CoinsCampaignItem) rows.get(position);
            ((ItemHolder) holder).bind(item);
            // This runs on every bind, including rebinds while scrolling. The dispatcher lets each
            // code through only once, but onExposure below fires on each bind.
            dispatcher.dispatch(item.statCode);
            if (listener != null) {
                // The position counts campaign header rows as well, so it is not an index into a
                // campaign's items.
                listener.onExposure(position);
            }
        }
    }

    private class CampaignHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView link;

        CampaignHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_coins_campaign_title);
            link = itemView.findViewById(R.id.tv_coins_campaign_link);
        }

        void bind(final CoinsCampaign campaign) {
            title.setText(campaign.title);
            // A campaign without a link shows no link.
            link.setVisibility(campaign.linkUrl == null ? View.GONE : View.VISIBLE);
            link.setText(campaign.linkText);
            // A new listener is set on each bind so that a recycled holder reports the campaign it
            // now shows, not an earlier one.
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLinkClick(campaign.linkUrl);
                    }
                }
            });
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView description;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_coins_item_title);
            description = itemView.findViewById(R.id.tv_coins_item_desc);
        }

        void bind(final CoinsCampaignItem item) {
            title.setText(item.title);
            description.setText(item.description);
            // Replaced on each bind for the same reason as the campaign link: holders are reused
            // for other items.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }

    interface CoinsHomeAdapterListener {
        void onLinkClick(String linkUrl);

        void onItemClick(CoinsCampaignItem item);

        /**
         * Receives the adapter row position of the bound item, once per bind.
         */
        void onExposure(int exposure);
    }
}
