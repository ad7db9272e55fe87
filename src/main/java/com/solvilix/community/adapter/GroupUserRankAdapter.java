/*
 * List adapter for a group's member ranking. Each row shows the rank, the nickname, and points
 * with check-in rate. Tapping a row hands its user to the Listener supplied at construction. The
 * rank page feeds it the whole accumulated list after each loaded page.
 */
package com.solvilix.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.Author;
import com.solvilix.community.model.GroupUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组成员排名的行: 名次, 昵称, 贡献值, 打卡率; 点一行打开这个用户
 */
public class GroupUserRankAdapter extends BaseAdapter {

    /**
     * Callback for row taps; it receives only the member's user record, never the ranking entry.
     */
    public interface Listener {
        void onUserClick(Author user);
    }

    private final Context context;
    private final Listener listener;
    private final List<GroupUser> users = new ArrayList<>();

    public GroupUserRankAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clears and copies the list, so passing the same accumulated list again after each page is
     * expected. A null list throws inside addAll.
     */
    public void setUsers(List<GroupUser> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public GroupUser getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the ranking entry's own id.
        return users.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.biz_item_group_user_rank, parent, false);
        final GroupUser user = getItem(position);
        ((TextView) view.findViewById(R.id.user_rank)).setText(String.valueOf(user.rank));
        ((TextView) view.findViewById(R.id.user_nickname)).setText(user.user == null ? "" : user.user.nickname);
        ((TextView) view.findViewById(R.id.user_points)).setText(context.getString(R.string.biz_group_user_points, user.points, user.checkinRate));
        // A new click listener is set on every bind, so a recycled row always opens the user it
        // currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without a user record shows an empty nickname and ignores taps.
                if (user.user != null) {
                    listener.onUserClick(user.user);
                }
            }
        });
        return view;
    }
}
