/*
 * Displays a list of plan groups, one group per row, where each row holds its own vertical
 * RecyclerView whose items are drawn by AlbumPlanChildAdapter. Each view holder builds its nested
 * list once, in its constructor, with a spacing decoration and a linear layout manager. On each
 * bind the row passes the group and the outer adapter's listener down to the nested adapter. Taps
 * inside a row therefore reach the same MembershipListener as the rest of the membership page.
 */
package com.solvilix.listen.home.main.membership.view.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.StudyPlan;

import java.util.List;

import listen.list.BaseListAdapter;

public class AlbumPlanAdapter extends BaseListAdapter<AlbumPlanAdapter.AlbumPlanViewHolder,
        MembershipAdapter.MembershipListener, List<StudyPlan>> {

    public AlbumPlanAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumPlanViewHolder holder, int position) {
        holder.bindPlans(getItem(position));
    }

    @Override
    protected AlbumPlanViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent,
                                                   int viewType) {

        return new AlbumPlanViewHolder(inflater.inflate(R.layout.item_membership_album_plan, parent, false));
    }

    /**
     * Owns one nested list and child adapter for its whole life, and reuses them each time a
     * recycled row is rebound to a different group.
     */
    public class AlbumPlanViewHolder extends BaseViewHolder<MembershipAdapter.MembershipListener> {

        private final AlbumPlanChildAdapter childAdapter;

        public AlbumPlanViewHolder(View itemView) {
            super(itemView);
            RecyclerView recyclerView = findView(R.id.recycler_view);
            // Uses margin5 above the first item and margin11 above every other item, and adds
            // margin5 below the last item. For three items, item 0 gets margin5 on top, items 1
            // and 2 get margin11, and item 2 also gets margin5 on the bottom.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // getItemCount counts adapter items, not attached child views, so the
                    // bottom gap falls on the adapter's last item.
                    int total = state.getItemCount();
                    int topTop = (int) getItemContext().getResources().getDimension(R.dimen.margin5);
                    int topBottom = (int) getItemContext().getResources().getDimension(R.dimen.margin11);
                    if (position == 0) {
                        outRect.top = topTop;
                    } else {
                        outRect.top = topBottom;
                    }
                    if (position == total - 1) {
                        outRect.bottom = topTop;
                    }
                }
            });
            // The child adapter is built from the item view's context so that its image loader and
            // resources belong to the same screen.
            childAdapter = new AlbumPlanChildAdapter(getItemContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getItemContext()));
            recyclerView.setAdapter(childAdapter);
        }

        public void bindPlans(List<StudyPlan> plans) {
            // The listener is read again on every bind instead of once in the constructor, so a
            // listener set on the outer adapter later still reaches rows as they rebind.
            childAdapter.setListener(getListener());
            childAdapter.setItems(plans);
        }
    }
}
