/*
 * Shows a course bundle's landing screen: a header with cover, title, level and lesson count, a
 * banner, a buy or join action, and two swipeable tabs (topic list and intro images). The bundle
 * either arrives in the launching intent or is fetched by course id, and only then does bindBundle
 * look up the views, wire listeners and start the banner and topic requests. Each network call
 * runs on the io scheduler, delivers on the main thread and is dropped once the activity is
 * destroyed. The field bundle is replaced by later fetches; onResume refetches it to update the
 * plan state, and the join button's selected flag mirrors whether the bundle is in the user's
 * plan.
 */
package com.solvilix.listen.learning.grammy.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.KtListenApiService;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.AdvBanner;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.common.model.UserSlimTopic;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.misc.image.ImageLoader;
import com.solvilix.ui.cview.tablayout.TabLayout;
import com.solvilix.ui.cview.tablayout.TabSelectionDispatcher;
import com.solvilix.ui.cview.tablayout.TextTabAdapter;
import com.trello.rxlifecycle.ActivityEvent;
import rx.android.schedulers.AndroidSchedulers;
import app.analytics.ListenEventTracker;
import app.grammy.topic.GrammyIntroDetailFragment;
import app.grammy.topic.GrammyTopicListFragment;
import app.util2.ToastUtils;
import indicator.FailureListener;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class GrammyExperienceActivity extends ListenActivity implements View.OnClickListener {

    /**
     * Created in bindBundle and filled in showTopics with one text tab per pager title.
     */
    private TextTabAdapter tabTitleAdapter;
    private TextView joinView;
    private IndicatorWrapper indicatorWrapper;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View buyView;
    private ExperiencePagerAdapter pagerAdapter;
    private View containerBuy;
    /**
     * Null until a bundle is passed in or fetched; the click handlers and loaders read its id and
     * title, and it is replaced by each successful refresh.
     */
    private UserBundle bundle;
    /**
     * Serves the banner image; bindBundle loads the cover through a separate local loader.
     */
    private ImageLoader imageLoader;
    private ImageView bannerImage;
    private ViewGroup defaultBanner;
    /**
     * Target of the buy button: the banner's redirect URL on success, or a built landing URL on
     * banner failure; it stays null until the banner request finishes.
     */
    private String redirectUrl;
    /**
     * Set in showTopics to the topic-list fragment, so experience clicks before topics load do
     * nothing.
     */
    private ExperienceListener listener;

    /**
     * Launches with a ready bundle, so onCreate binds it at once without a fetch.
     */
    public static Intent createIntent(Context context, UserBundle bundle) {
        Intent intent = new Intent(context, GrammyExperienceActivity.class);
        intent.putExtra("extra_user_bundle", bundle);
        return intent;
    }

    /**
     * Launches with only a course id; onCreate fetches the bundle before binding, and this extra
     * takes priority over a bundle extra when both are present.
     */
    public static Intent createIntentByCourseId(Context context, String courseId) {
        Intent intent = new Intent(context, GrammyExperienceActivity.class);
        intent.putExtra("extra_course_id", courseId);
        return intent;
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The ids handled here are the ones bindBundle registers this activity on, so bundle is
        // already set whenever a click arrives.
        int id = v.getId();
        if (id == R.id.buy) {
            ListenEventTracker.getInstance().logGrammyNativePayClick(bundle.id, bundle.title);
            openWeb(redirectUrl);

        } else if (id == R.id.experience) {
            ListenEventTracker.getInstance().logGrammyNativeTryClick(bundle.id, bundle.title);
            if (listener != null) {
                listener.onExperienceClick();
            }
        } else if (id == R.id.join) {
            // Selected means the bundle is already in the plan, so a second request is replaced by
            // a tip.
            if (joinView.isSelected()) {
                ToastUtils.show(this, R.string.grammy_experience_joined_tip, Gravity.CENTER);
            } else {
                addToPlan(bundle.id);
            }
        }
        // Reports the click to the analytics helper after the app's own handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammy_experience);
        bundle = getIntent().getParcelableExtra("extra_user_bundle");
        String courseId = getIntent().getStringExtra("extra_course_id");
        // Without a course id or a passed bundle there is nothing to show, so the screen closes
        // right away.
        if (courseId == null) {
            if (bundle != null) {
                bindBundle(bundle);
                return;
            }
            finish();
            return;
        }
        // With a course id the screen stays blank until loadUserBundle succeeds and calls
        // bindBundle.
        loadUserBundle(courseId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs right after onCreate as well, so a bundle passed in the intent is refetched at
        // once; a bundle still loading by course id is skipped here.
        if (bundle != null) {
            refreshBundle(bundle.id);
        }
    }

    private void loadBanner(String bundleId) {
        // 6 is passed through unchanged to the banner request.
        KtListenApiService.getInstance().fetchBannerForBundle(6, bundleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<AdvBanner>() {
                    @Override
                    public void onSuccess(AdvBanner data) {
                        // The loaded banner replaces the default one and clears the buy button's
                        // background, presumably so the banner shows through it.
                        defaultBanner.setVisibility(View.GONE);
                        bannerImage.setVisibility(View.VISIBLE);
                        redirectUrl = data.getRedirectUrl();
                        imageLoader.loadUrl(data.getImageUrl()).intoView(bannerImage);
                        buyView.setBackground(null);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Shows the default banner; only the failure path builds the fallback
                        // landing URL from the bundle id and encoded title.
                        defaultBanner.setVisibility(View.VISIBLE);
                        bannerImage.setVisibility(View.GONE);
                        // Without a banner, the buy button leads to the default landing page
                        redirectUrl = String.format("https://web.example/grammy/landing/union-sale?id=%s&utm_campaign=听力口语会员&utm_source=示例应用&utm_medium=App&utm_term" +
                                "=%s&utm_content=%s", bundle.id, "精品课原生页面", Uri.encode(bundle.title));
                    }
                }));
    }

    /**
     * Drives the indicator wrapper through loading, content or failure; bindBundle calls it once,
     * and the wrapper's retry listener calls it again after a failure.
     */
    private void loadTopics(String bundleId) {
        ListenService2.getInstance(this)
                .getBundleTopics(bundleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new com.solvilix.base.http.SBRespHandler<Page<UserSlimTopic>>() {
                    @Override
                    public void onSuccess(Page<UserSlimTopic> data) {
                        indicatorWrapper.showContent();
                        showTopics(data);
                    }

                    @Override
                    public void onStart() {
                        indicatorWrapper.showLoading();
                    }

                    @Override
                    public void onFailure(RespException exception) {
                        indicatorWrapper.showFailure();
                    }
                });
    }

    /**
     * Has no failure callback, so if the fetch fails or returns null the screen stays unbound.
     */
    private void loadUserBundle(String courseId) {
        ListenService2.getInstance(this)
                .getUserBundle(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new com.solvilix.base.http.SBRespHandler<UserBundle>() {
                    @Override
                    public void onSuccess(UserBundle data) {
                        if (data != null) {
                            bundle = data;
                            bindBundle(bundle);
                        }
                    }
                });
    }

    /**
     * An empty or missing page counts as a failure, so the retry action stays available instead of
     * building empty tabs.
     */
    private void showTopics(Page<UserSlimTopic> data) {
        if (data == null || data.objects == null || data.objects.isEmpty()) {
            indicatorWrapper.showFailure();
            return;
        }
        List<UserSlimTopic> topics = data.objects;
        // The fragment gets its own copy of the topic list rather than the page's list.
        GrammyTopicListFragment topicListFragment = GrammyTopicListFragment.newInstance(bundle.title, bundle.id,
                bundle.landingPageUrl, bundle.topicCount, new ArrayList<UserSlimTopic>(topics));
        GrammyIntroDetailFragment introDetailFragment = GrammyIntroDetailFragment.newInstance(new ArrayList<>(bundle.landingPageImages));
        // Assigning the fragment to an ExperienceListener field means the topic list fragment
        // handles the experience button.
        listener = topicListFragment;
        // Tab order follows insertion order: position 0 is the topic list and position 1 the
        // intro, matching the tab titles built below.
        pagerAdapter.addFragment(topicListFragment, "课程列表");
        pagerAdapter.addFragment(introDetailFragment, "详情介绍");
        List<TextTabAdapter.TextTabItem> items = new ArrayList<>();
        List<String> titles = pagerAdapter.getTitles();
        for (String title : titles) {
            TextTabAdapter.TextTabItem item = new TextTabAdapter.TextTabItem(title);
            // Each tab gets the same pair of colours and 16 for both text sizes, so the tab text
            // size is the same whichever tab is selected.
            item.setColors(R.color.color_999999, R.color.color_222222);
            item.setTextSizes(16, 16);
            items.add(item);
        }
        tabTitleAdapter.setItems(items);
        tabLayout.setItemViewCacheSize(2);
        tabLayout.setNestedScrollingEnabled(false);
        tabLayout.setHasFixedSize(true);
        tabLayout.setAdapter(tabTitleAdapter);
        // Selecting tab 0 before attaching the pager keeps the tabs in step with the pager's first
        // page.
        tabLayout.setCurrentItem(0);
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * Available bundles hide the buy area and show the join button; others do the reverse.
     * INVISIBLE keeps the hidden view's space so the layout does not shift when the state flips.
     */
    private void updatePlanState(UserBundle bundle) {
        joinView.setSelected(bundle.inPlan);
        if (bundle.available) {
            containerBuy.setVisibility(View.INVISIBLE);
            joinView.setVisibility(View.VISIBLE);
        } else {
            containerBuy.setVisibility(View.VISIBLE);
            joinView.setVisibility(View.INVISIBLE);
        }
    }

    private void openWeb(String redirect) {
        UrlRouter.openUrl(this, redirect);
    }


    /**
     * Called once per screen, from onCreate or after the course-id fetch. Views used by the banner
     * and topic callbacks are looked up before those requests start, and the tab, pager adapter
     * and indicator fields must be assigned before loadTopics, whose start callback shows loading
     * at once.
     */
    private void bindBundle(UserBundle bundle) {
        bannerImage = findViewById(R.id.iv_banner);
        defaultBanner = findViewById(R.id.ll_default_banner);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(bundle.title);
        ImageView imageView = findViewById(R.id.cover);
        // A local loader for the cover; the field loader assigned below is what the banner
        // callback uses.
        ImageLoader imageLoader = new ImageLoader(this);
        imageLoader.loadUrl(bundle.cover).intoView(imageView);

        TextView title = findViewById(R.id.title);
        title.setText(bundle.title);

        TextView desc = findViewById(R.id.desc);
        desc.setText(bundle.description);

        TextView summary = findViewById(R.id.summary);
        summary.setText(bundle.level);

        TextView lessonCount = findViewById(R.id.count);
        // The lesson count is formatted into a string resource from the bundle's topic count.
        lessonCount.setText(getString(R.string.grammy_experience_tag_lesson_count, bundle.topicCount));

        View container = findViewById(R.id.container);
        Toolbar toolbar = findViewById(R.id.toolbar);

        buyView = findViewById(R.id.buy);
        buyView.setOnClickListener(this);

        View experienceView = findViewById(R.id.experience);
        experienceView.setOnClickListener(this);

        containerBuy = findViewById(R.id.container_buy);
        joinView = findViewById(R.id.join);
        joinView.setOnClickListener(this);
        this.imageLoader = new ImageLoader(this);
        // Sets the buy and join visibility from the passed bundle before the banner request can
        // change the buy background.
        updatePlanState(bundle);
        loadBanner(bundle.id);
        viewPager = findViewById(R.id.view_pager);
        // Moving the pager moves the tab highlight; the tab listener below does the reverse,
        // keeping both on the same position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabTitleAdapter = new TextTabAdapter(this);
        pagerAdapter = new ExperiencePagerAdapter(getSupportFragmentManager());
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout layout, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabChanged(TabLayout layout, int oldPosition, boolean newPosition) {
                // The tab-change event is passed to the shared dispatcher together with this
                // listener.
                TabSelectionDispatcher.dispatchTabSelected(this, layout, oldPosition, newPosition);
            }
        });
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        // Maps the app bar's scroll offset to header fade and toolbar style. With a 200-pixel
        // range and offset -170, 170 is above 160 (80%), so the bar counts as collapsed: the grey
        // back icon and toolbar title show and the header alpha is 1 - 170/200 = 0.15.
        appBarLayout.addOnOffsetChangedListener((appBar, offset) -> {
            int scrollRange = appBar.getTotalScrollRange();
            boolean collapsed = Math.abs(offset) > scrollRange * 0.8f;
            float alpha = 1 - Math.abs(offset * 1f / scrollRange);
            container.setAlpha(alpha);
            toolbar.setNavigationIcon(collapsed ?
                    R.drawable.icon_extensive_back_grey :
                    R.drawable.icon_extensive_back_white);
            toolbarTitle.setVisibility(collapsed ? View.VISIBLE : View.INVISIBLE);
        });
        indicatorWrapper = findViewById(R.id.indicator_wrapper);
        // Retrying after a failure reloads only the topics, not the header or banner.
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadTopics(bundle.id);
            }
        });
        loadTopics(bundle.id);
        // Logs a page view each time a bundle is bound.
        ListenEventTracker.getInstance().logGrammyNativePv(bundle.id, bundle.title);
    }

    /**
     * Fetches with the bundle id through the same call that loadUserBundle uses with a course id.
     * Only the plan state is refreshed here; the header and tabs keep the values from the first
     * bind.
     */
    private void refreshBundle(String bundleId) {
        ListenService2.getInstance(this)
                .getUserBundle(bundleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new com.solvilix.base.http.SBRespHandler<UserBundle>() {
                    @Override
                    public void onSuccess(UserBundle data) {

                        if (data != null) {
                            bundle = data;
                            updatePlanState(data);
                        }
                    }
                });

    }

    /**
     * A progress dialog covers the request, and both outcomes dismiss it.
     */
    private void addToPlan(String id) {
        ListenV3Api.AddPlanBundleReq req = new ListenV3Api.AddPlanBundleReq();
        req.bundleId = id;
        ListenService2.getInstance(this)
                .addUserPlanBundle(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new com.solvilix.base.http.SBRespHandler<JsonElement>() {

                    @Override
                    public void onStart() {
                        GrammyExperienceActivity.this.showProgressDialog();
                    }

                    @Override
                    public void onSuccess(JsonElement data) {
                        GrammyExperienceActivity.this.dismissProgressDialog();
                        // Marks the join button as added locally without refetching; the next
                        // onResume refresh reads inPlan from the server.
                        joinView.setSelected(true);
                    }

                    @Override
                    public void onFailure(RespException exception) {
                        GrammyExperienceActivity.this.dismissProgressDialog();
                        // Shows the server's message only when an exception object is delivered;
                        // otherwise the failure is silent.
                        if (exception != null) {
                            GrammyExperienceActivity.this.showToast(exception.getMessage());
                        }
                    }
                });

    }

    /**
     * Implemented by the topic list fragment, which receives the experience-button clicks.
     */
    public interface ExperienceListener {
        void onExperienceClick();
    }

    /**
     * Holds fragments and titles in two parallel lists that addFragment keeps equal in length, so
     * a position indexes both.
     */
    static class ExperiencePagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ExperiencePagerAdapter(@NonNull FragmentManager fm) {
            // 1: only the current fragment is resumed
            super(fm, 1);
        }

        @Override
        public int getCount() {
            // Returns zero until showTopics adds the two pages.
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Returns the live list, not a copy, so changes made through it reach the adapter.
         */
        public List<String> getTitles() {
            return titles;
        }
    }
}
