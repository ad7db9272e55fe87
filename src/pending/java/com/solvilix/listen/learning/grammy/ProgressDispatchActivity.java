/*
 * Shows a bundle's topics in two pages, today's topic and all topics, after loading user progress
 * and the bundle's topic list together. onCreate reads the bundle extras and calls loadData, which
 * is also the retry action of the failure indicator. requestTopics merges the two responses into
 * one UserIntensiveTopic. showTopics then pairs topics with user topics by position, picks the
 * selected topic, and builds the pager adapter and tab strip. The static bundleTitle is written in
 * onCreate and read by the adapter when it creates fragments.
 */
package com.solvilix.listen.learning.grammy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.analytics.EventTracker;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.client.ApiClient;
import com.solvilix.listen.common.model.BundleTopics;
import com.solvilix.listen.common.model.BundleUserTopics;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.common.model.UserTopic;
import com.solvilix.listen.learning.grammy.dispatch.AllTopicsFragment;
import com.solvilix.listen.learning.grammy.dispatch.TodayTopicFragment;
import com.solvilix.listen.learning.grammy.model.UserIntensiveTopic;
import com.solvilix.listen.learning.grammy.model.UserTopicInfoRes;
import com.solvilix.ui.cview.indicator.OnHandleFailureListener;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.ViewPagerBinder;
import com.solvilix.ui.cview.tab.base.PagerIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import com.solvilix.ui.cview.tab.navigator.DensityUtils;
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter;
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;
import com.solvilix.ui.cview.tab.navigator.indicators.ScaleTransitionPagerTitleView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.b.f;
import rx.c_2;
import rx.e.e;

public class ProgressDispatchActivity extends ListenActivity implements View.OnClickListener {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private IndicatorWrapper indicatorWrapper;

    /**
     * Read from intent extras in onCreate; with no intent they keep their defaults (null, or 0 for
     * totalPlanned).
     */
    private String bundleId;
    private String bannerUrl;
    private int totalPlanned;
    /**
     * Null until the first successful load; while it is null, the navigator in initTabs reports
     * zero tabs.
     */
    private TopicPagerAdapter pagerAdapter;
    /**
     * Static, so every instance shares it. It holds the title from the latest onCreate that had an
     * intent, and the adapter reads it when creating fragments.
     */
    public static String bundleTitle;

    class TopicPagerAdapter extends FragmentPagerAdapter {

        /**
         * The two page titles, today and all; their count must match getCount.
         */
        private String[] titles = new String[]{"今日", "全部"};

        /**
         * The user topic at selectedIndex, shown on the today page; topicInfos holds every topic
         * with its user topic where one exists.
         */
        private UserTopic userTopic;
        private int selectedIndex;
        private ArrayList<UserTopicInfoRes> topicInfos;

        TopicPagerAdapter(FragmentManager fragmentManager, UserTopic userTopic, int selectedIndex, ArrayList<UserTopicInfoRes> topicInfos) {
            super(fragmentManager);
            this.userTopic = userTopic;
            this.selectedIndex = selectedIndex;
            this.topicInfos = topicInfos;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Page 0 is the today fragment for the selected topic; any other position gets the
         * all-topics fragment with the full list and the bundle fields.
         */
        @Override
        public Fragment getItem(int position) {
            return (position == 0) ?
                    TodayTopicFragment.newInstance(bundleTitle, userTopic, selectedIndex, true) :
                    AllTopicsFragment.newInstance(bundleTitle, selectedIndex, bundleId, bannerUrl, totalPlanned, topicInfos);
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    /**
     * The extras are read back in onCreate under the same keys.
     */
    public static Intent createIntent(Context context, String bundleId, String bannerUrl, int totalPlanned, String bundleTitle) {
        Intent intent = new Intent(context, ProgressDispatchActivity.class);
        intent.putExtra("extra_bundle_id", bundleId);
        intent.putExtra("extra_banner_url", bannerUrl);
        intent.putExtra("extra_total_planned", totalPlanned);
        intent.putExtra("extra_bundle_title", bundleTitle);
        return intent;
    }

    /**
     * Carries no extras, so bundleId and bundleTitle come back null and totalPlanned falls back to
     * 60.
     */
    public static Intent createLaunchIntent(Context context) {
        Intent intent = new Intent(context, ProgressDispatchActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_dispatch);
        this.findViewById(R.id.grammy_iv_close_page).setOnClickListener(this);
        magicIndicator = findViewById(R.id.tabs_container);
        viewPager = findViewById(R.id.view_pager);
        indicatorWrapper = findViewById(R.id.indicator_container);
        Intent intent = getIntent();
        if (intent != null) {
            bundleId = intent.getStringExtra("extra_bundle_id");
            bannerUrl = intent.getStringExtra("extra_banner_url");
            totalPlanned = intent.getIntExtra("extra_total_planned", 60);
            bundleTitle = intent.getStringExtra("extra_bundle_title");
        }
        // Retry from the failure indicator runs the full load again.
        indicatorWrapper.setOnHandleFailureListener(new OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadData();
            }
        });
        loadData();
        // Sent once per creation with the title from the intent, which may be null.
        trackContentView(bundleTitle);
    }

    @Override
    public void finish() {
        // The transition is set right after super.finish so it applies to this close; 0 means the
        // page beneath gets no enter animation.
        super.finish();
        // 关闭时使用自上而下的退出动画
        overridePendingTransition(0, R.anim.activity_top_to_bottom_exit);
    }

    /**
     * Runs after showTopics sets the pager adapter, so getCount and getPageTitle below read a
     * non-null adapter; each successful load builds a new navigator.
     */
    private void initTabs() {
        // One typeface is shared by every title view; only its style changes between selected and
        // deselected.
        final Typeface typeface = FontUtils.getTypeface(this, "NotoSans-Medium.otf");
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new NavigatorAdapter() {

            @Override
            public int getCount() {
                return pagerAdapter == null ? 0 : pagerAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                // The overrides only add the bold or normal switch on selection; colors and the
                // 0.67 minimum scale are set below.
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTypeface(typeface, Typeface.BOLD);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTypeface(typeface, Typeface.NORMAL);
                    }
                };
                CharSequence text = pagerAdapter.getPageTitle(index);
                simplePagerTitleView.setText(text);
                // 5 dp of side padding, converted to pixels for this screen.
                int padding = DensityUtils.dpToPx(context, 5);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setTextSize(24f);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ProgressDispatchActivity.this, R.color.color_cccccc));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ProgressDispatchActivity.this, R.color.color_333333));
                simplePagerTitleView.setMinScale(0.67f);
                // Tapping a title moves the pager to that page, then the click is tracked.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                // No indicator view is supplied for the tab strip.
                return null;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerBinder.bind(magicIndicator, viewPager);
    }

    private void loadData() {
        requestTopics();
    }

    private void requestTopics() {
        // The indicator shows loading until the handler below reports success or failure.
        indicatorWrapper.showLoading();
        // c_2.b receives both fetches and a function whose a method merges one response of each
        // into a UserIntensiveTopic; a null response just leaves its fields unset.
        c_2.b(fetchUserTopics(bundleId), fetchBundleTopics(bundleId), new f<BundleUserTopics, BundleTopics, UserIntensiveTopic>() {
            @Override
            public UserIntensiveTopic a(BundleUserTopics bundleUserTopics, BundleTopics bundleTopics) {
                UserIntensiveTopic userIntensiveTopic = new UserIntensiveTopic();
                if (bundleTopics != null) {
                    userIntensiveTopic.topics = bundleTopics.topics;
                }
                if (bundleUserTopics != null) {
                    userIntensiveTopic.userTopics = bundleUserTopics.objects;
                    userIntensiveTopic.currentTopicId = bundleUserTopics.currentTopicId;
                }
                return userIntensiveTopic;
            }
        }).b(e.d()).a(rx.a.b.a_2.a()).a(bindUntilEvent(ActivityEvent.DESTROY)).b(new SBRespHandler<UserIntensiveTopic>() {

                    @Override
                    public void onSuccess(UserIntensiveTopic userIntensiveTopic) {
                        handleTopics(userIntensiveTopic);
                    }

                    public void handleTopics(UserIntensiveTopic userIntensiveTopic) {
                        // Content is shown first; showTopics may still switch to failure when
                        // either list is empty.
                        indicatorWrapper.showContent();
                        showTopics(userIntensiveTopic);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The failure indicator goes up first, then a toast appears only when
                        // handleRespException did not handle the error.
                        indicatorWrapper.showFailure();
                        if (!handleRespException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private c_2<BundleUserTopics> fetchUserTopics(String bundleId) {
        // The function given to h ignores its argument and returns a new, empty BundleUserTopics.
        return ApiClient.getInstance(this).bundleUserTopics(bundleId).h(new rx.b.e() {
            @Override
            public Object call(Object throwable) {
                return new BundleUserTopics();
            }
        });
    }

    private c_2<BundleTopics> fetchBundleTopics(String bundleId) {
        // Same pattern as fetchUserTopics, with an empty BundleTopics.
        return ApiClient.getInstance(this).bundleTopics(bundleId).h(new rx.b.e() {
            @Override
            public Object call(Object throwable) {
                return new BundleTopics();
            }
        });
    }

    private void showTopics(UserIntensiveTopic userIntensiveTopic) {
        List<TopicInfoRes> topics = userIntensiveTopic.topics;
        List<UserTopic> userTopics = userIntensiveTopic.userTopics;
        // Both lists must be non-empty; otherwise the failure indicator stays up, no adapter is
        // set, and retry reloads everything.
        if (topics == null || topics.size() == 0) {
            // 没有topics
            indicatorWrapper.showFailure();
            return;
        }
        if (userTopics == null || userTopics.size() == 0) {
            indicatorWrapper.showFailure();
            // 没有userTopic
            return;
        }
        // 默认选中最后一个
        int selectedIndex = userTopics.size() - 1;
        // Example: 5 topics, 3 user topics and currentTopicId equal to topics[1].id give
        // selectedIndex 1; with no match it stays 2, the last user topic, and topics 3 and 4 get
        // no userTopic.
        ArrayList<UserTopicInfoRes> topicInfos = new ArrayList<>(topics.size());
        for (int i = 0; i < topics.size(); i++) {
            UserTopicInfoRes topicInfoRes = new UserTopicInfoRes();
            TopicInfoRes infoRes = topics.get(i);
            topicInfoRes.topicInfoRes = infoRes;
            // Pairing is by position only, so topics past the end of userTopics keep a null
            // userTopic.
            if (i < userTopics.size()) {
                topicInfoRes.userTopic = userTopics.get(i);
            }
            // A match at a position with no user topic is ignored, and a later match overrides an
            // earlier one.
            if (i < userTopics.size() && infoRes != null && TextUtils.equals(infoRes.id, userIntensiveTopic.currentTopicId)) {
                selectedIndex = i;
            }
            topicInfos.add(topicInfoRes);
        }
        // selectedIndex only matches topic positions that have a user topic, so this lookup stays
        // within userTopics.
        UserTopic userTopic = userTopics.get(selectedIndex);
        // A new adapter replaces any earlier one, and initTabs rebuilds the tab strip to match it.
        pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager(), userTopic, selectedIndex, topicInfos);
        viewPager.setAdapter(pagerAdapter);
        initTabs();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close button finishes the page, but every click is tracked.
        if (v.getId() == R.id.grammy_iv_close_page) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void trackContentView(String bundleName) {
        EventTracker tracker = new EventTracker("Grammy_ContentView");
        tracker.addParam("bundle_name", bundleName);
        tracker.send();
    }
}
