/*
 * Shows the forum screen: a toolbar spinner of forums and a panel holding either a default
 * fragment or a post fragment for one forum. onCreate may post an IgnoreNotifyEvent and then loads
 * forums. The default fragment is shown right away and the forum list is requested.
 * setupToolbarSpinner builds parallel lists of forums and titles, with an "all" entry first.
 * replaceFragment keeps selectedForumId in step with the fragment it puts into the panel.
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
import android.view.View;
import android.widget.Spinner;

import com.solvilix.base.BaseFragment;
import com.solvilix.community.R;
import com.solvilix.community.adapter.ToolbarSpinnerAdapter;
import com.solvilix.community.event.IgnoreNotifyEvent;
import com.solvilix.community.fragment.DefaultForumFragment;
import com.solvilix.community.fragment.ForumPostFragment;
import com.solvilix.community.model.Forum;
import com.solvilix.community.util.EventBusUtil;
import com.solvilix.community.util.ForumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛
 */
public class ForumActivity extends BaseCommunityActivity {

    /* 这两个Fragment是要被放到当前类中 */
    private static final String defaultForumFragmentName = DefaultForumFragment.class.getName();
    /**
     * Each class name is used both to instantiate its fragment and as that fragment's tag in the
     * panel.
     */
    private static final String forumPostFragmentName = ForumPostFragment.class.getName();

    List<Forum> forums;
    private List<String> forumTitles;

    /**
     * -1 stands for no particular forum; showForumFragment maps it to the default fragment.
     */
    private long selectedForumId = -1L;

    public ForumActivity() {
        forums = new ArrayList<Forum>();
        forumTitles = new ArrayList<String>();
    }

    /**
     * 创建{@link Intent}对象
     *
     * @param context 上下文环境
     * @param hasNotify 是否有新信息
     */
    public static Intent createIntent(Context context, boolean hasNotify) {
        Intent i = new Intent(context, ForumActivity.class);
        i.putExtra("has_notify", hasNotify);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_forum);
        k().d(false);

        boolean hasNotify = getIntent().getBooleanExtra("has_notify", false);
        if (hasNotify) {
            // Posts the event only when the intent says there was a notification.
            EventBusUtil.post(new IgnoreNotifyEvent(1));
        }
        loadForums();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadForums() {
        // The panel gets its default content before the forum list comes back.
        showForumFragment(-1);
        getClient().fetchForums(this, new ForumListHandler(this, Forum.class));
    }

    private void setupToolbarSpinner(List<Forum> models) {

        // Putting the "all" entry first makes spinner position n match forums.get(n); with fetched
        // forums A and B, position 2 is B.
        Forum allForum = ForumUtil.allForum();
        forums.add(allForum);
        forumTitles.add(allForum.title);

        // forums and forumTitles are appended in the same order, and the spinner relies on that
        // alignment.
        for (Forum model : models) {
            forums.add(model);
            forumTitles.add(model.title);
        }

        ToolbarSpinnerAdapter spinnerAdapter = new ToolbarSpinnerAdapter(this);
        spinnerAdapter.setItems(forumTitles);

        Toolbar t = getToolbar();
        View spinnerContainer = LayoutInflater.from(this).inflate(R.layout.biz_toolbar_spinner, t, false);
        t.addView(spinnerContainer, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
        Spinner authorSpinner = (Spinner) spinnerContainer.findViewById(R.id.toolbar_spinner);
        authorSpinner.setAdapter(spinnerAdapter);
        authorSpinner.setOnItemSelectedListener(new ForumSpinnerListener(this));
    }

    private void showForumFragment(long forumId) {
        // A forumId of -1 picks the default fragment; any other id picks the post fragment.
        if (forumId == -1) {
            replaceFragment(defaultForumFragmentName, forumId);
        } else {
            replaceFragment(forumPostFragmentName, forumId);
        }
    }

    protected void replaceFragment(String tag, long forumId) {

        FragmentTransaction transaction = i().a();
        BaseFragment f = (BaseFragment) i().a(tag);

        // A fragment found under the tag is reused only for the same forum id; going from forum 5
        // to 7 builds a new one with forum_id 7 and updates selectedForumId.
        if (f == null || selectedForumId != forumId) {
            selectedForumId = forumId;
            Bundle b = new Bundle();
            // The fragment reads the forum id from its arguments under "forum_id".
            b.putLong("forum_id", forumId);
            f = (BaseFragment) Fragment.instantiate(this, tag, b);
        }
        transaction.a(0);
        transaction.b(R.id.community_common_panel, f, tag);
        transaction.i();
    }
}
