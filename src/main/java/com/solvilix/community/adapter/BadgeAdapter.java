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
import com.solvilix.community.model.MyBadge;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人徽章的行: 徽章图与名称; 还没领取的徽章有"领取"按钮
 */
public class BadgeAdapter extends BaseAdapter {

    public interface Listener {
        void onBadgeClick(int index);
    }

    private final Context context;
    private final Listener listener;
    private final List<MyBadge> badges = new ArrayList<>();

    public BadgeAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setBadges(List<MyBadge> badges) {
        this.badges.clear();
        this.badges.addAll(badges);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return badges.size();
    }

    @Override
    public MyBadge getItem(int position) {
        return badges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return badges.get(position).id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.biz_item_badge, parent, false);
        MyBadge badge = getItem(position);
        Glide.with(context).load(badge.img).into((ImageView) view.findViewById(R.id.badge_image));
        ((TextView) view.findViewById(R.id.badge_title)).setText(badge.title);
        View receive = view.findViewById(R.id.badge_receive);
        receive.setVisibility(badge.isReceived ? View.GONE : View.VISIBLE);
        receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBadgeClick(position);
            }
        });
        return view;
    }
}
