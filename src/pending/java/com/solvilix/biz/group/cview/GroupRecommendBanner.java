/*
 * Inflates a banner with an auto-scrolling pager of group recommendation fragments, a page
 * indicator, and three buttons that open the recent-post, hot-post and rank screens. setGroups
 * copies the list into the indicator and adapter, attaches the adapter again and starts
 * auto-scrolling. Pager positions are mapped back to list indexes through
 * AutoScrollViewPager.getRealPosition and a modulo. Data updates and button navigation are skipped
 * once the activity is finishing.
 */
package com.solvilix.biz.group.cview;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.BaseActivity;
import com.solvilix.biz.R;
import com.solvilix.biz.group.activity.GroupHotPostActivity;
import com.solvilix.biz.group.activity.GroupRankInfoActivity;
import com.solvilix.biz.group.activity.GroupRecentPostActivity;
import com.solvilix.biz.group.fragment.GroupRecommendFragment;
import com.solvilix.biz.group.sdk.group.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * 组推荐的 banner
 */
public class GroupRecommendBanner extends FrameLayout implements View.OnClickListener {

    private AutoScrollViewPager viewPager;
    private PageIndicator pageIndicator;
    private BannerPagerAdapter adapter;
    private List<Group> groups = new ArrayList<>();
    /**
     * The activity provides the fragment manager for the pages and is used to start the target
     * activities.
     */
    private BaseActivity activity;

    public GroupRecommendBanner(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        inflate(activity, R.layout.biz_group_item_group_recommend, this);
        initViews();
    }

    private void initViews() {
        pageIndicator = (PageIndicator) findViewById(R.id.indicator);
        adapter = new BannerPagerAdapter(activity.getSupportFragmentManager());

        findViewById(R.id.group_recent_post).setOnClickListener(this);
        findViewById(R.id.group_hot_post).setOnClickListener(this);
        findViewById(R.id.group_rank).setOnClickListener(this);

        viewPager = (AutoScrollViewPager) findViewById(R.id.gallery);
        // The scroll interval and duration factor are set once here; setGroups only starts
        // scrolling.
        viewPager.setInterval(1500);
        viewPager.setAutoScrollDurationFactor(6.0);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    public void setGroups(List<Group> groups) {
        // While the activity is finishing, new data is ignored and the pager keeps its previous
        // adapter contents.
        if (!isActivityAlive()) {
            return;
        }
        this.groups.clear();
        // The caller's list is copied, so later changes to it do not reach the banner; the adapter
        // then makes its own copy.
        this.groups.addAll(groups);
        // With a single group the indicator hides itself.
        pageIndicator.setPageCount(this.groups.size());
        adapter.setGroups(this.groups);
        viewPager.setOffscreenPageLimit(3);
        // Attaching the adapter again makes the pager reload its pages from the new list.
        viewPager.setAdapter(adapter);
        viewPager.startAutoScroll();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Clicks while the activity is finishing open nothing, but they are still tracked below.
        if (isActivityAlive()) {
            if (id == R.id.group_rank) {
                activity.startActivity(GroupRankInfoActivity.createIntent(activity));
            } else if (id == R.id.group_hot_post) {
                activity.startActivity(GroupHotPostActivity.createIntent(activity));
            } else if (id == R.id.group_recent_post) {
                activity.startActivity(GroupRecentPostActivity.createIntent(activity));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    private class BannerPagerAdapter extends FragmentStatePagerAdapter {
        private List<Group> groups = new ArrayList<>();

        public BannerPagerAdapter(FragmentManager fm) {
            // Starts empty; data arrives later through setGroups.
            this(fm, null);
        }

        public BannerPagerAdapter(FragmentManager fm, List<Group> data) {
            super(fm);
            if (data != null) {
                this.groups.clear();
                this.groups.addAll(data);
            }
        }

        @Override
        public int getCount() {
            // With no groups the pager has no pages.
            return groups.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Converts the pager position into an index within groups.
            int curIndex = AutoScrollViewPager.getRealPosition(position, getCount());
            Group group = groups.get(curIndex);
            return GroupRecommendFragment.newInstance(group);
        }

        public void setGroups(List<Group> data) {
            groups.clear();
            groups.addAll(data);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The guard avoids a modulo by zero when there are no groups.
            if (!groups.isEmpty()) {
                // With 3 groups, position 7 selects dot 1.
                int selectedPos = position % groups.size();
                pageIndicator.setSelectedIndex(selectedPos);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
