/*
 * Shows a recommendation block as a three-column grid, or hides the whole block when the bound
 * item has no album, no objects or an empty list. Each bind turns the album's entries into child
 * rows for RecommendChildAdapter, with subscriber counts only for courses. It also installs a
 * click listener that maps a grid position back to its entry and calls the course or campaign
 * handler on the HomeAlbumCallback. A click on the refresh area goes, with that layout and its
 * icon, to onGrammyClick.
 */
package com.solvilix.listen.home.main.album.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ExtensiveAlbumItem;
import com.solvilix.listen.common.model.ExtensiveCampaign;
import com.solvilix.listen.common.model.ExtensiveCourse;
import com.solvilix.listen.common.model.RecommendAlbum;
import com.solvilix.listen.learning.extensive.model.Course;

import java.util.ArrayList;
import java.util.List;

import listen.list.BaseListAdapter;
import listen.list.TypedItem;
import listen.list.TypedViewHolder;

public class RecommendAlbumViewHolder extends TypedViewHolder<RecommendAlbumViewHolder.RecommendAlbumItem, HomeAlbumAdapter.HomeAlbumCallback> {

    private final RecyclerView recyclerView;
    private final View rootView;
    private final RecommendChildAdapter childAdapter;
    private final LinearLayout headLayout;
    private final LinearLayout refreshLayout;
    private final ImageView refreshIcon;

    public RecommendAlbumViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        Context context = itemView.getContext();
        recyclerView = itemView.findViewById(R.id.recycler_view);
        headLayout = itemView.findViewById(R.id.head);
        refreshLayout = itemView.findViewById(R.id.ll_refresh);
        refreshIcon = itemView.findViewById(R.id.refresh);
        // Three columns. Nested scrolling is off so the enclosing list does the scrolling.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setNestedScrollingEnabled(false);
        Resources resources = getItemContext().getResources();
        int margin5 = (int) resources.getDimension(R.dimen.margin5);
        int margin3 = (int) resources.getDimension(R.dimen.margin3);
        // Every cell gets margin3 left and right and margin5 top and bottom. Two side-by-side
        // cells therefore sit 2 × margin3 apart, and two rows 2 × margin5 apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(margin3, margin5, margin3, margin5);
            }
        });
        childAdapter = new RecommendChildAdapter(context);
        recyclerView.setAdapter(childAdapter);
    }

    @Override
    public void bind(RecommendAlbumItem item) {
        // Root, grid and header are all set GONE so that a recycled holder which showed data
        // earlier does not stay visible. The child adapter keeps its old rows.
        if (item == null || item.album == null || item.album.objects == null) {
            rootView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            headLayout.setVisibility(View.GONE);
            return;
        }
        List<ExtensiveAlbumItem> items = item.album.objects;
        if (items.isEmpty()) {
            rootView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            headLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rootView.setVisibility(View.VISIBLE);
            headLayout.setVisibility(View.VISIBLE);
            List<RecommendChildAdapter.ChildItem> childItems = new ArrayList<>();
            for (ExtensiveAlbumItem albumItem : items) {
                RecommendChildAdapter.ChildItem childItem = new RecommendChildAdapter.ChildItem();
                // Courses show a subscriber count and a member-only marker. Campaigns show no
                // count, and vipVisible is left unset for them.
                if (albumItem.isCourse()) {
                    ExtensiveCourse course = albumItem.asCourse();
                    childItem.title = course.title;
                    childItem.coverUrl = course.cover;
                    childItem.num = course.subscribeNum;
                    childItem.vipVisible = course.memberOnly;
                    childItem.showNum = true;
                } else {
                    ExtensiveCampaign campaign = albumItem.asCampaign();
                    childItem.coverUrl = campaign.cover;
                    childItem.title = campaign.title;
                    childItem.showNum = false;
                }
                childItems.add(childItem);
            }
            childAdapter.setItems(childItems);
            // A new listener is set on every bind and closes over this bind's items, so a position
            // indexes the list that is actually shown.
            childAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Positions outside that list are ignored.
                    if (position < 0 || position >= items.size()) return;
                    // The callback is read at click time, so one set after binding is still used.
                    // With none set, the click does nothing.
                    HomeAlbumAdapter.HomeAlbumCallback callback = getListener();
                    if (callback == null) return;
                    ExtensiveAlbumItem albumItem = items.get(position);
                    if (albumItem == null) return;
                    if (albumItem.isCourse()) {
                        // Both handlers get the same localized section title. Courses are
                        // converted with Course.to first.
                        callback.onCourseClick(getItemContext().getString(R.string.home_intensive_recommend_for_you), Course.to(albumItem.asCourse()));
                    } else {
                        callback.onCampaignClick(getItemContext().getString(R.string.home_intensive_recommend_for_you), albumItem.asCampaign());
                    }
                }
            });
            
            // Also replaced on every bind. The click is passed on only when a callback exists, and
            // is then recorded by the Sensors Data click tracker either way.
            refreshLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    HomeAlbumAdapter.HomeAlbumCallback callback = getListener();
                    if (callback != null) callback.onGrammyClick(refreshLayout, refreshIcon);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * album may be left null, and bind then hides the block. The constructor passes 4 as the
     * TypedItem type.
     */
    public static class RecommendAlbumItem extends TypedItem {
        public RecommendAlbum album;

        public RecommendAlbumItem() {
            super(4);
        }
    }
}
