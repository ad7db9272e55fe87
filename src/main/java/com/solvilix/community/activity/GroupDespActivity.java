/*
 * Shows a team's profile page: avatar, title, leader, creation time, rank, members, check-in rate,
 * points, motto and description, plus the current user's points and rank. onCreate binds every
 * view, reads the team id from the intent and the user id from the account, then requests the team
 * through the client. The handler classes bound to this activity are the path back into the
 * package-private methods showGroup, showUserInfo and loadUserInfo. Click methods open the badge
 * and member-rank screens, and quitting goes through a confirm dialog before doQuitGroup sends the
 * request.
 */
package com.solvilix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.community.CommunityClient;
import com.solvilix.community.R;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupUser;
import com.solvilix.community.util.DateUtil;
import com.solvilix.community.util.ImageUtil;

import org.apache.commons.lang.math.NumberUtils;

/**
 * 小组描述页面
 */
public class GroupDespActivity extends BaseCommunityActivity {

    public static final int DEFAULT_TAB = 1;

    public static Intent createIntent(Context context, long teamId) {
        Intent intent = new Intent(context, GroupDespActivity.class);
        intent.putExtra("teamId", teamId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_group_desp);
        // An empty title keeps the action bar from showing a default label over the header layout.
        getSupportActionBar().setTitle("");

        scrollView = (ScrollView) findViewById(R.id.root);
        avatarView = (ImageView) findViewById(R.id.group_avatar);
        titleView = (TextView) findViewById(R.id.group_title);
        leaderView = (TextView) findViewById(R.id.group_leader);
        createTimeView = (TextView) findViewById(R.id.group_create_time);
        rankView = (TextView) findViewById(R.id.group_rank);
        memberCountView = (TextView) findViewById(R.id.group_member_count);
        checkinRateView = (TextView) findViewById(R.id.group_checkin_rate);
        pointsView = (TextView) findViewById(R.id.group_points);
        descriptionView = (TextView) findViewById(R.id.group_descp);
        mottoView = (TextView) findViewById(R.id.group_motto);
        userPointsView = (TextView) findViewById(R.id.group_user_points);
        userRankView = (TextView) findViewById(R.id.group_user_rank);
        manageLayout = (LinearLayout) findViewById(R.id.group_manage);
        manageLayout.setOnClickListener(new ManageClickListener(this));
        descriptionExpandView = (TextView) findViewById(R.id.group_descp_expan);
        descriptionExpandView.setOnClickListener(new DescriptionExpandClickListener(this));

        teamId = getIntent().getLongExtra("teamId", -1l);
        // NumberUtils.toLong gives -1 when the stored user id is null or not a number.
        userId = NumberUtils.toLong(AccountHelper.getUserId(this), -1L);
        loadGroup();
    }

    private void loadGroup() {
        if (teamId != -1l) {
            showProgressDialog();
            ((CommunityClient) client).fetchGroup(this, teamId, new GroupHandler(this, Group.class));
        }
    }

    /**
     * Sends userId as it is, whatever was parsed in onCreate.
     */
    final void loadUserInfo() {
        ((CommunityClient) client).fetchGroupUser(this, userId, new GroupUserHandler(this, GroupUser.class));
    }

    ScrollView scrollView;
    private ImageView avatarView;
    private TextView titleView;        // 小组标题
    private TextView leaderView;       // 组长
    private TextView createTimeView;   // 创办时间
    private TextView rankView;         // 组排名
    private TextView memberCountView;  // 成员数
    private TextView checkinRateView;  // 打卡率
    private TextView pointsView;       // 积分
    TextView descriptionView;          // 描述
    private TextView mottoView;        // 组宣言
    private TextView userPointsView;   // 我的积分
    private TextView userRankView;     // 我的排名
    /**
     * Package-private fields such as these can be reached by the listener and handler classes in
     * this package, which are built with this activity.
     */
    LinearLayout manageLayout;  // 小组管理
    TextView descriptionExpandView;
    Group group;
    long userId = -1L;
    /**
     * Starts true, so the description begins in the expanded state.
     */
    boolean descriptionExpanded = true;
    private long teamId = -1L;

    /**
     * Reads group.forum and group.leader without null checks, so both must be set in the model
     * passed in.
     */
    void showGroup(Group group) {
        ImageUtil.loadImage(this, avatarView, group.emblemUrl);
        titleView.setText(group.forum.title);
        leaderView.setText("组长：" + group.leader.nickname);
        createTimeView.setText("创办时间：" + DateUtil.format(group.createTime));
        // Prefixing "" turns the number into a String; passing an int to setText would be taken as
        // a string resource id.
        rankView.setText("" + group.rank);
        // Shows size over quota, so size 12 and quota 50 shows "12/50".
        memberCountView.setText(group.size + "/" + group.quota);
        checkinRateView.setText(group.checkinRate);
        pointsView.setText("" + group.points);
        mottoView.setText(group.motto);
        descriptionView.setText(group.description);
    }

    void showUserInfo(GroupUser user) {
        userPointsView.setText("" + user.points);
        userRankView.setText("" + user.rank);
    }

    /**
     * The (View) signature fits a view click callback; nothing opens without a valid team id.
     */
    public void badge(View v) {
        if (teamId != -1l) {
            startActivity(GroupBadgeActivity.createIntent(this, teamId));
        }
    }

    public void userRank(View v) {
        if (teamId != -1l) {
            startActivity(GroupUserRankActivity.createIntent(this, teamId));
        }
    }

    /**
     * The dialog only asks for confirmation; the positive button's listener handles it, and the
     * null negative listener just dismisses.
     */
    public void quitGroup(View v) {
        new AlertDialog.Builder(this).setMessage("退出小组会导致你在这个小组内的积分都被删除")
                .setTitle("退出小组")
                .setPositiveButton("确定", new QuitGroupConfirmListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Uses the application context for the quit request instead of the activity.
     */
    final void doQuitGroup() {
        if (teamId != -1l) {
            showProgressDialog();
            ((CommunityClient) client).quitGroup(getApplicationContext(), teamId, new QuitGroupHandler(this));
        }
    }
}
