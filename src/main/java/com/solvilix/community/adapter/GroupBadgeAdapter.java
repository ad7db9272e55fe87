/*
 * List adapter for a group's badges. Each row shows the badge image, its title and how many
 * members earned it. setBadges replaces the whole content and refreshes the list. Rows are bound
 * from the adapter's own copy of the badges.
 */
package com.solvilix.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvilix.community.R;
import com.solvilix.community.model.Badge;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组徽章的行: 徽章图, 名称, 获得人数
 */
public class GroupBadgeAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter's own list, filled only by copying in setBadges, so later changes to a caller's
     * list do not reach the rows.
     */
    private final List<Badge> badges = new ArrayList<>();

    public GroupBadgeAdapter(Context context) {
        this.context = context;
    }

    public void setBadges(List<Badge> badges) {
        this.badges.clear();
        // A null list leaves the adapter empty instead of failing.
        if (badges != null) {
            this.badges.addAll(badges);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return badges.size();
    }

    @Override
    public Badge getItem(int position) {
        return badges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the badge's own id rather than its position.
        return badges.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused when the list offers one, and a new one is inflated
        // otherwise. Every field is set again below, so nothing from the row's previous badge
        // survives.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.biz_item_group_badge, parent, false);
        Badge badge = getItem(position);
        // Glide loads the badge image asynchronously, tied to this adapter's context.
        Glide.with(context).load(badge.img).into((ImageView) view.findViewById(R.id.badge_image));
        ((TextView) view.findViewById(R.id.badge_title)).setText(badge.title);
        ((TextView) view.findViewById(R.id.badge_count)).setText(context.getString(R.string.biz_group_badge_count, badge.count));
        // The count is formatted through a string resource, which puts the number into the
        // localized text.
        return view;
    }
}
