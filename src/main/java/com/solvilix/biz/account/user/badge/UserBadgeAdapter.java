/*
 * Lays out a user's badges for a list view as rows of up to three image cells, optionally under
 * category title rows. setBadges builds a flat list of TitleRow and BadgeRow entries, and getView
 * picks one of two layouts by entry type, reusing recycled views through the holder stored in
 * their tag. bindBadge loads each badge's images through ImageLoader2 and forwards cell clicks to
 * the BadgeClickListener set by the caller.
 */
package com.solvilix.biz.account.user.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.account.user.R;
import com.solvilix.api.badger.model.UserBadge;
import com.solvilix.biz.common.image.ImageLoader2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 用户徽章
 */
public class UserBadgeAdapter extends BaseAdapter {

    private List<ListItem> items = new ArrayList<>();
    private Context context;
    private RequestManager requestManager;
    private BadgeClickListener listener;

    public UserBadgeAdapter(Context context) {
        this.context = context;
        this.requestManager = Glide.with(context);
    }

    public void setBadgeClickListener(BadgeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rows of three badges; with byCategory each category's badges come under its title, in the
     * order the categories first appear.
     */
    public void setBadges(List<UserBadge> badges, boolean byCategory) {
        // A new list each call, so rows from the previous call are dropped.
        items = new ArrayList<>();
        if (!byCategory) {
            addRows(badges);
        } else {
            Map<String, List<UserBadge>> groups = new LinkedHashMap<>();
            for (UserBadge badge : badges) {
                // Badges with no category are grouped under the same key as a category whose title
                // is empty.
                String title = badge.category == null ? "" : badge.category.title;
                if (!groups.containsKey(title)) {
                    groups.put(title, new ArrayList<UserBadge>());
                }
                groups.get(title).add(badge);
            }
            for (Map.Entry<String, List<UserBadge>> group : groups.entrySet()) {
                items.add(new TitleRow(group.getKey()));
                addRows(group.getValue());
            }
        }
        notifyDataSetChanged();
    }

    private void addRows(List<UserBadge> badges) {
        // Seven badges give rows of 3, 3 and 1; each row copies its slice, so later changes to the
        // source list do not reach it.
        for (int i = 0; i < badges.size(); i += 3) {
            items.add(new BadgeRow(new ArrayList<>(badges.subList(i, Math.min(i + 3, badges.size())))));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Title rows and badge rows use separate layouts, so the list view recycles them in
        // separate pools.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay within 0 to getViewTypeCount() - 1: titles are 0 and badge rows 1.
        return items.get(position).getType() == ItemType.TITLE ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ListItem item = items.get(position);
        if (item.getType() == ItemType.TITLE) {
            String title = ((TitleRow) item).getTitle();
            TitleHolder titleHolder;
            // A recycled view holding the other holder type is not reused; a fresh layout is
            // inflated instead.
            if (convertView == null || !(convertView.getTag() instanceof TitleHolder)) {
                titleHolder = new TitleHolder();
                convertView = View.inflate(context, R.layout.biz_account_user_item_user_badge_title, null);
                titleHolder.titleView = (TextView) convertView.findViewById(R.id.badge_group_title);
                convertView.setTag(titleHolder);
            } else {
                titleHolder = (TitleHolder) convertView.getTag();
            }
            titleHolder.titleView.setText(title);
            return convertView;
        } else { //default  ItemType.BADGE
            BadgeRow badgeRow = (BadgeRow) item;
            // The last row may be short, so missing cells come back as null.
            final UserBadge badge1 = badgeRow.getFirst();
            final UserBadge badge2 = badgeRow.getSecond();
            final UserBadge badge3 = badgeRow.getThird();
            final BadgeHolder badgeHolder;
            if (convertView == null || !(convertView.getTag() instanceof BadgeHolder)) {
                badgeHolder = new BadgeHolder();
                convertView = View.inflate(context, R.layout.biz_account_user_item_user_badge_group, null);
                badgeHolder.firstCell = (ImageView) convertView.findViewById(R.id.first_cell);
                badgeHolder.secondCell = (ImageView) convertView.findViewById(R.id.second_cell);
                badgeHolder.thirdCell = (ImageView) convertView.findViewById(R.id.third_cell);
                convertView.setTag(badgeHolder);
            } else {
                badgeHolder = (BadgeHolder) convertView.getTag();
            }

            bindBadge(badgeHolder.firstCell, badge1);
            bindBadge(badgeHolder.secondCell, badge2);
            bindBadge(badgeHolder.thirdCell, badge3);
        }
        return convertView;
    }

    private void bindBadge(ImageView badgeView, final UserBadge badge) {
        // INVISIBLE keeps the empty cell's space, so the row keeps three evenly placed columns;
        // the image is cleared so no recycled picture shows.
        if (badge == null) {
            badgeView.setVisibility(View.INVISIBLE);
            badgeView.setImageBitmap(null);
            return;
        }
        badgeView.setVisibility(View.VISIBLE);
        // With no image URLs, the cell is cleared of any image and click listener set by earlier
        // recycling.
        if (badge.imageUrls != null && !badge.imageUrls.isEmpty()) {
            // Unattained badges get the unattained style; all others are loaded with full disk
            // caching.
            if (badge.oldStatus == UserBadge.BadgeStatus.UNATTAINED) {
                ImageLoader2.with(requestManager).into(badgeView).urls(badge.imageUrls).applyUnattainedStyle().start();
            } else {
                ImageLoader2.with(requestManager).into(badgeView).urls(badge.imageUrls).diskCache(DiskCacheStrategy.ALL).start();
            }
            // A new listener is set on each bind, so a recycled cell reports the badge now bound
            // to it; the listener field is read at click time, so a later setBadgeClickListener
            // also applies.
            badgeView.setOnClickListener(new View.OnClickListener() {
                @Override @SensorsDataInstrumented public void onClick(View v) {
                    if (listener != null) {
                        listener.onBadgeClick(badge);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            badgeView.setImageBitmap(null);
            badgeView.setOnClickListener(null);
        }
    }

    private enum ItemType {
        BADGE,
        TITLE
    }

    private abstract class ListItem {
        private ItemType type;

        ListItem(ItemType type) {
            this.type = type;
        }

        public ItemType getType() {
            return type;
        }
    }

    /**
     * Holds one to three badges, taken in order from setBadges.
     */
    private class BadgeRow extends ListItem {
        private List<UserBadge> badges;

        BadgeRow(List<UserBadge> badges) {
            super(ItemType.BADGE);
            this.badges = badges;
        }

        public UserBadge getFirst() {
            return badges.size() >= 1 ? badges.get(0) : null;
        }

        public UserBadge getSecond() {
            return badges.size() >= 2 ? badges.get(1) : null;
        }

        public UserBadge getThird() {
            return badges.size() >= 3 ? badges.get(2) : null;
        }
    }

    private class TitleRow extends ListItem {
        private String title;

        TitleRow(String title) {
            super(ItemType.TITLE);
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Kept in the row view's tag so recycled rows skip the findViewById lookups.
     */
    private class BadgeHolder {
        private ImageView firstCell;
        private ImageView secondCell;
        private ImageView thirdCell;
    }

    private class TitleHolder {
        private TextView titleView;
    }

    public interface BadgeClickListener {
        void onBadgeClick(UserBadge badge);
    }

}
