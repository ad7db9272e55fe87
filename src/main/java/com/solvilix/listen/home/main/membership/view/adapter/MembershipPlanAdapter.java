/*
 * Supplies view holders for the membership plan list: view type 2 inflates item_membership_plan
 * into a CoursePlanHolder, view type 3 inflates item_membership_grammy_plan into a
 * BundlePlanHolder, and any other type gets null.
 */
package com.solvilix.listen.home.main.membership.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;
import listen.list.BaseListAdapter;
import listen.list.TypedItem;
import listen.list.TypedListAdapter;
import listen.list.TypedViewHolder;

public class MembershipPlanAdapter extends TypedListAdapter<BaseListAdapter.OnItemClickListener> {

    public MembershipPlanAdapter(Context context) {
        super(context);
    }

    @Override
    protected TypedViewHolder<? extends TypedItem, ? extends BaseListAdapter.OnItemClickListener> buildViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                // Inflating with attachToRoot false leaves attaching the row to the RecyclerView,
                // while the parent still supplies the layout params.
                return new CoursePlanHolder(inflater.inflate(R.layout.item_membership_plan, parent, false));
            case 3:
                return new BundlePlanHolder(inflater.inflate(R.layout.item_membership_grammy_plan, parent, false));
        }
        return null;
    }
}
