/*
 * Screen that shows one user's check-in list. The avatar and nickname come straight from the
 * launch intent, and the list is fetched page by page through the CommunityApi. onCreate builds
 * the header views, attaches a load-more footer and a CheckinListScrollListener, then loads the
 * first page. The load callback and the scroll listener are given this activity, which exposes
 * page, adapter, checkinLists and the footer helpers at package visibility as their shared state.
 */
package com.solvilix.community.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.model.CheckinList;
import com.solvilix.community.utils.ImageLoader;
import com.solvilix.listener.PagingScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CheckinListActivity extends BaseActivity {

    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_USER_NICKNAME = "user_nickname";
    private static final String EXTRA_USER_AVATAR = "user_avatar";

    /**
     * Pages start at 1. loadCheckins sends whatever value is here, so the page must be changed
     * before the call to fetch a later page.
     */
    int page = 1;
    private long userId;

    View emptyView;
    ListView listView;
    CheckinListAdapter adapter;
    List<CheckinList> checkinLists = new ArrayList<CheckinList>();

    private View footerView;
    PagingScrollListener scrollListener;

    public static Intent newIntent(Context context, long userId, String userNickname, String userAvatar) {
        Intent intent = new Intent(context, CheckinListActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_AVATAR, userAvatar);
        intent.putExtra(EXTRA_USER_NICKNAME, userNickname);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_checkin_list);

        // Defaults to -1 if the extra is absent; newIntent always sets it.
        userId = getIntent().getLongExtra(EXTRA_USER_ID, -1);
        String nickname = getIntent().getStringExtra(EXTRA_USER_NICKNAME);
        String img = getIntent().getStringExtra(EXTRA_USER_AVATAR);


        emptyView = findViewById(R.id.no_diary_container);
        ImageView avatar = (ImageView) findViewById(R.id.checkin_avatar);
        TextView name = (TextView) findViewById(R.id.checkin_name);

        name.setText(nickname);
        ImageLoader.display(this, avatar, img);
        listView = (ListView) findViewById(R.id.checkin_list);
        adapter = new CheckinListAdapter(this);

        footerView = getLayoutInflater().inflate(R.layout.biz_common_item_load_more, null);
        scrollListener = new CheckinListScrollListener(this);

        // The footer is added before setAdapter, so ListView wraps the adapter in a
        // HeaderViewListAdapter, which removeFooter checks for.
        listView.addFooterView(footerView);
        listView.setOnScrollListener(scrollListener);
        listView.setAdapter(adapter);
        loadCheckins();
    }

    final void loadCheckins() {
        ((CommunityApi) api).getCheckinList(this, userId, page,
                new CheckinListLoadCallback(this, CheckinList.class));
    }

    final void removeFooter() {
        // Removal runs only when a footer is present and the adapter is the wrapping
        // HeaderViewListAdapter; in any other case the call is skipped.
        if (listView.getFooterViewsCount() > 0 && footerView != null && listView.getAdapter() instanceof HeaderViewListAdapter) {
            listView.removeFooterView(footerView);
        }
    }

    final void addFooter() {
        // Checking the count first stops repeated calls from adding the same footer more than
        // once.
        if (listView.getFooterViewsCount() < 1 && footerView != null) {
            listView.addFooterView(footerView);
        }
    }
}
