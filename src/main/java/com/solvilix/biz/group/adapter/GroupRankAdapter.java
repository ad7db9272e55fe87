/*
 * Backs a list of groups. setGroups replaces the data, getView fills one reused row per group, and
 * a click on a row hands that group's id to the OnGroupClickListener given at construction. The
 * type argument decides whether titles carry the rank.
 */
package com.solvilix.biz.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.biz.R;
import com.solvilix.biz.common.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组排名列表: 每行一个小组, 名次、名字、积分与人数; 点开小组
 */
public class GroupRankAdapter extends BaseAdapter {

    /**
     * Titles get the rank prefix only for this type; any other value shows the bare group name.
     */
    public static final int TYPE_RANK = 1;

    private final Context context;
    private final OnGroupClickListener listener;
    private final int type;
    private List<Group> groups = new ArrayList<>();

    public GroupRankAdapter(Context context, OnGroupClickListener listener, int type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public void setGroups(List<Group> groups) {
        // A copy is kept, so later changes to the caller's list are not seen until setGroups runs
        // again.
        this.groups = new ArrayList<>(groups);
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
        // Row ids are group ids, not positions.
        return groups.get(position).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a null view is inflated. A recycled row has its title, subtitle and click listener
        // set again below, so it shows and reports the group now at this position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.biz_forum_item_row, parent, false);
        }
        final Group group = getItem(position);
        String title = type == TYPE_RANK ? context.getString(R.string.biz_group_rank_item, group.rank, group.name) : group.name;
        ((TextView) view.findViewById(R.id.row_title)).setText(title);
        ((TextView) view.findViewById(R.id.row_subtitle)).setText(
                context.getString(R.string.biz_group_rank_points, group.points, group.size, group.quota));
        view.setOnClickListener(v -> listener.onGroupClick(group.id));
        return view;
    }

    public interface OnGroupClickListener {
        void onGroupClick(long groupId);
    }
}
