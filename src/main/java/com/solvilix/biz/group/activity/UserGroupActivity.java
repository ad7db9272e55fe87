/*
 * Shows a group the user is not a member of and lets them join it. The base activity loads the
 * group and reports back through onGroupLoaded, which fills the header and shows the full or
 * private badge. The join button either starts the private-group join flow or opens the join
 * screen with an empty code. The screen registers on the event bus and closes itself when a
 * GroupJoinedEvent arrives. The team to show is passed as the "team_id" extra by createIntent.
 */
package com.solvilix.biz.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.R;
import com.solvilix.biz.common.image.ImageLoader2;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.group.constant.GroupCreateType;
import com.solvilix.biz.group.helper.PrivateGroupJoinHelper;
import com.solvilix.biz.common.model.Group;
import com.solvilix.biz.group.sdk.group.Member;
import com.solvilix.biz.misc.event.GroupJoinedEvent;

import org.apache.commons.lang.StringUtils;

/**
 * Description: 显示用户所在小组的内容
 */
public class UserGroupActivity extends BaseUserGroupActivity {

    /**
     * Null until onGroupLoaded runs. The join button's click handler reads it, so it depends on
     * the group having loaded.
     */
    private Group group;
    private ImageView fullBadge;
    private ImageView avatarView;
    private ImageView privateBadge;
    private TextView nameView;
    private TextView memberCountView;
    private TextView rankView;
    private Button joinButton;
    private TextView checkinRateView;
    private RequestManager imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageLoader = Glide.with(this);

        // Inflated without a parent and handed to the base class as the list header.
        View headerView = getLayoutInflater().inflate(
                R.layout.biz_group_layout_user_group_header, null);
        fullBadge = (ImageView) headerView.findViewById(R.id.group_full);
        avatarView = (ImageView) headerView.findViewById(R.id.group_avatar);
        privateBadge = (ImageView) headerView.findViewById(R.id.group_private);
        nameView = (TextView) headerView.findViewById(R.id.group_name);
        memberCountView = (TextView) headerView.findViewById(R.id.group_member_num);
        rankView = (TextView) headerView.findViewById(R.id.group_rank);
        checkinRateView = (TextView) headerView.findViewById(R.id.group_checkin_rate);
        joinButton = (Button) headerView.findViewById(R.id.join_group);

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Private groups go through PrivateGroupJoinHelper. All other groups go straight
                // to the join screen with an empty privy code.
                if (group.teamType == GroupCreateType.CREATE_PRIVATE_GROUP.ordinal()) {
                    new PrivateGroupJoinHelper(UserGroupActivity.this, group).start();
                } else {
                    joinWithPrivyCode("");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        addGroupHeaderView(headerView);

        // Registered before reload so a join that finishes while this screen is open can close it.
        // Unregistered in onDestroy.
        EventBusUtils.register(this);

        reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onMemberLoaded(Member member) {
        // hide join button
        joinButton.setVisibility(View.GONE);
    }

    @Override
    public void onNotJoined() {

    }

    @Override
    public boolean isMember() {
        // Always reports not a member to the base class.
        return false;
    }

    @Override
    public void onGroupLoaded(Group group) {
        this.group = group;
        nameView.setText(group.name);
        rankView.setText(String.valueOf(group.rank));
        memberCountView.setText(String.valueOf(group.size));
        // The rate is shown without its percent sign, for example "85%" becomes "85".
        checkinRateView.setText(StringUtils.remove(group.checkinRate, "%"));
        ImageLoader2.with(imageLoader).into(avatarView).url(group.emblemUrl).centerCrop().load();

        // A group at its quota shows the full badge and hides the join button. The private badge
        // is shown only when the group is not full.
        if (group.size == group.quota) {
            fullBadge.setVisibility(View.VISIBLE);
            joinButton.setVisibility(View.GONE);
        } else if (group.teamType == GroupCreateType.CREATE_PRIVATE_GROUP.ordinal()) {
            privateBadge.setVisibility(View.VISIBLE);
        }
    }

    private void joinWithPrivyCode(String privyCode) {
        // Stores the code on the shared Group object before handing that object to
        // GroupJoinActivity.
        group.privyCode = privyCode;
        startActivity(GroupJoinActivity.newIntent(this, group));
    }

    /**
     * Closes this screen when any GroupJoinedEvent arrives through the event bus.
     */
    public void onEventMainThread(GroupJoinedEvent event) {
        finish();
    }


    public static Intent createIntent(Context context, long teamId) {
        Intent intent = new Intent(context, UserGroupActivity.class);
        // Read under the "team_id" key; the base activity is expected to use it when loading the
        // group.
        intent.putExtra("team_id", teamId);
        return intent;
    }
}
