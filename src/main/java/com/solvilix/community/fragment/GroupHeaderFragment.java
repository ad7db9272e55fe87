/*
 * Header panel of a group page. The page fills it through setters: emblem, name, rank, check-in
 * rate, points, leader, motto, description and creation time. The description starts clamped to
 * three lines, and the expand view toggles it between three lines and no limit. Every setter
 * touches views found in onCreateView, so it must be called only after the view exists.
 */
package com.solvilix.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvilix.community.R;
import com.solvilix.community.util.ImageUtil;

/**
 * 小组的头部: 组徽, 名称, 排名, 打卡率, 积分, 组长, 宣言, 描述, 创办时间; 描述可展开 (三行); 页面给出小组 id 与是否显示"详情"
 */
public class GroupHeaderFragment extends Fragment {

    /**
     * Line count for the collapsed description.
     */
    private static final int COLLAPSED_LINES = 3;

    private ImageView emblemView;
    private TextView nameView;
    private TextView rankView;
    private TextView checkinRateView;
    private TextView pointsView;
    private TextView leaderView;
    private TextView mottoView;
    private TextView descriptionView;
    private TextView createTimeView;
    private TextView expandView;
    private TextView detailView;
    /**
     * -1 until the page supplies a group id with setTeamId.
     */
    private long teamId = -1L;
    /**
     * Toggle state for the description; it starts collapsed to match the initial max lines.
     */
    private boolean expanded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_fragment_group_header, container, false);
        emblemView = view.findViewById(R.id.header_emblem);
        nameView = view.findViewById(R.id.header_name);
        rankView = view.findViewById(R.id.header_rank);
        checkinRateView = view.findViewById(R.id.header_checkin_rate);
        pointsView = view.findViewById(R.id.header_points);
        leaderView = view.findViewById(R.id.header_leader);
        mottoView = view.findViewById(R.id.header_motto);
        descriptionView = view.findViewById(R.id.header_description);
        createTimeView = view.findViewById(R.id.header_create_time);
        expandView = view.findViewById(R.id.header_expand);
        detailView = view.findViewById(R.id.header_detail);
        // The description starts collapsed, in step with expanded being false.
        descriptionView.setMaxLines(COLLAPSED_LINES);
        expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag, the line limit and the label change together on each tap, so they stay
                // consistent.
                expanded = !expanded;
                // Integer.MAX_VALUE leaves the line count effectively unlimited.
                descriptionView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
                expandView.setText(expanded ? R.string.biz_group_desp_collapse : R.string.biz_group_desp_expand);
            }
        });
        return view;
    }

    /**
     * GONE also removes the detail view's space from the layout.
     */
    public void setDetailEnabled(boolean enabled) {
        detailView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setExpandEnabled(boolean enabled) {
        expandView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes the limit without touching expanded, so the next tap on expand still sets three
     * lines or no limit.
     */
    public void setDescriptionMaxLines(int lines) {
        descriptionView.setMaxLines(lines);
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setEmblemUrl(String url) {
        // The image is loaded through the host activity, which is null if the fragment is not
        // attached.
        ImageUtil.loadImage(getActivity(), emblemView, url);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setRank(String rank) {
        rankView.setText(rank);
    }

    public void setCheckinRate(String checkinRate) {
        checkinRateView.setText(checkinRate);
    }

    public void setPoints(String points) {
        pointsView.setText(points);
    }

    public void setLeader(String leader) {
        leaderView.setText(leader);
    }

    public void setMotto(String motto) {
        mottoView.setText(motto);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setCreateTime(String createTime) {
        createTimeView.setText(createTime);
    }
}
