/*
 * List adapter for groups. Each row shows the emblem, name, member count and motto. setGroups
 * replaces the whole content and refreshes the list. Rows are bound from the adapter's own copy,
 * and recycled row views are reused.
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
import com.solvilix.community.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组列表的行: 组徽, 名称, 人数, 口号
 */
public class GroupListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter's own list, filled only by copying in setGroups.
     */
    private final List<Group> groups = new ArrayList<>();

    public GroupListAdapter(Context context) {
        this.context = context;
    }

    public void setGroups(List<Group> groups) {
        this.groups.clear();
        // The caller must pass a non-null list, because addAll(null) throws NullPointerException.
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Group getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the group's own id rather than its position.
        return groups.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row view is reused when one is given, and every field is set again below, so no
        // value from an earlier group remains on it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.biz_item_group_list, parent, false);
        Group group = getItem(position);
        // The emblem image is loaded asynchronously by Glide into the reused image view.
        Glide.with(context).load(group.emblemUrl).into((ImageView) view.findViewById(R.id.group_emblem));
        ((TextView) view.findViewById(R.id.group_name)).setText(group.name);
        ((TextView) view.findViewById(R.id.group_size)).setText(context.getString(R.string.biz_group_list_size, group.size));
        ((TextView) view.findViewById(R.id.group_motto)).setText(group.motto);
        // The member count goes through a string resource, which places the number inside the
        // localized text.
        return view;
    }
}
