/*
 * Shows the team hub: a toolbar spinner over four tabs, whose fragments are put into a shared
 * panel by class-name tag. Intents can preselect the "my teams" tab and carry notification info
 * serialized as JSON, which decides hasNotice. hasNotice is passed only to the rank fragment.
 * Activity results are forwarded to every fragment in the list returned by the fragment manager.
 */
package com.solvilix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.solvilix.community.R;
import com.solvilix.community.adapter.ToolbarSpinnerAdapter;
import com.solvilix.community.fragment.ActiveGroupsFragment;
import com.solvilix.community.fragment.GroupHomeFragment;
import com.solvilix.community.fragment.GroupRankFragment;
import com.solvilix.community.fragment.MyGroupsFragment;
import com.solvilix.community.helper.GroupHelper;
import com.solvilix.community.model.GroupNotifyInfo;
import com.solvilix.model.Model;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 小组
 */
public class GroupActivity extends BaseCommunityActivity {

    /**
     * Index 1 in tabTitles, the "my teams" tab.
     */
    private static final int POSITION_MY_GROUPS = 1;
    private static final String POSITION_KEY = "position";
    private static final String NOTIFY_INFO_KEY = "notify_info";

    //小组主页,我所在的小组,最活跃小组,小组排名
    final static String[] tabTitles = {"小组首页", "我的小组", "最活跃小组", "小组排名"};
    final static String homeFragmentName = GroupHomeFragment.class.getName();
    final static String myGroupsFragmentName = MyGroupsFragment.class.getName();
    final static String activeGroupsFragmentName = ActiveGroupsFragment.class.getName();
    final static String rankFragmentName = GroupRankFragment.class.getName();

    private Spinner spinner;
    private boolean hasNotice = false;

    public static Intent createNotifyIntent(Context context, GroupNotifyInfo notifyInfo) {
        Intent intent = new Intent(context, GroupActivity.class);
        intent.putExtra(POSITION_KEY, POSITION_MY_GROUPS);
        // The notification info travels as a JSON string, which onCreate parses back with
        // Model.fromJson.
        intent.putExtra(NOTIFY_INFO_KEY, Model.toJson(notifyInfo));
        return intent;
    }

    /**
     * 创建{@link Intent}
     *
     * @param context 执行环境
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GroupActivity.class);
    }

    public static Intent createPositionIntent(Context context) {
        Intent intent = new Intent(context, GroupActivity.class);
        intent.putExtra(POSITION_KEY, POSITION_MY_GROUPS);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_group);
        k().d(false);

        Toolbar toolbar = getToolbar();
        ToolbarSpinnerAdapter adapter = new ToolbarSpinnerAdapter(this);
        adapter.setItems(Arrays.asList(tabTitles));
        LinearLayout l = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.biz_toolbar_spinner, toolbar, false);
        toolbar.addView(l, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));

        spinner = (Spinner) l.findViewById(R.id.toolbar_spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new GroupSpinnerListener(this));

        int position = getIntent().getIntExtra(POSITION_KEY, -1);
        // The default of -1, or an index out of range, leaves the spinner on its initial
        // selection.
        if (position >= 0 && position < tabTitles.length) {
            spinner.setSelection(position);
        }
        String jsonString = getIntent().getStringExtra(NOTIFY_INFO_KEY);
        if (StringUtils.isNotBlank(jsonString)) {
            GroupNotifyInfo notifyInfo = Model.fromJson(jsonString, GroupNotifyInfo.class);
            if (notifyInfo != null) {
                // hasNotice stays false when the extra is blank or fails to parse.
                hasNotice = notifyInfo.hasNotice();
            }
        }
        GroupHelper.checkUserGroup(this, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent always resets to the first tab; its extras are not read here.
        spinner.setSelection(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 在这里分发数据
        List<Fragment> fragmentList = i().g();
        // A null list means there are no fragments to receive the result.
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    protected void switchFragment(String tag) {
        // No fragment change is made once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        FragmentTransaction transaction = i().a();
        Fragment fragment= null;
        // Only the rank fragment gets an argument (hasNotice); the other tabs are instantiated
        // from their class names with no arguments.
        if (rankFragmentName.equals(tag)) {
            fragment = GroupRankFragment.newInstance(hasNotice);
        } else {
            fragment = Fragment.instantiate(this, tag);
        }
        transaction.a(0);
        transaction.b(R.id.community_common_panel, fragment, tag);
        transaction.i();
    }
}
