/*
 * Builds and drives the home screen view for an MVP presenter. The constructor inflates the
 * layout, wires the tab strip, playback bar, buy entry and back-to-top control, and forwards user
 * actions to the presenter whenever one is attached. The presenter pushes data back in through the
 * HomeMainView methods, which render tabs, the VIP reminder strip, check-in state, playback state
 * and pop-up dialogs. The auto check-in guide needs both a ShowAutoCheckInEvent and a plan count,
 * which may arrive in either order; the scroll view is then brought to the top before the
 * highlight appears. The review service is bound in showLoading and unbound in refreshPage through
 * the same connection object.
 */
package com.solvilix.listen.home.main.thiz.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.eventbus.EventBusPoster;
import app.listen.checkin.ShowAutoCheckInEvent;
import app.tips.ListenTipPrefs;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.guideview.GuideBuilder;
import com.solvilix.listen.common.guideview.GuideController;
import com.solvilix.listen.common.guideview.GuideTip;
import com.solvilix.listen.common.model.HomeWebTab;
import com.solvilix.listen.common.model.SectionIdProvider;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.home.main.thiz.cview.MarketCommentDialog;
import com.solvilix.listen.home.main.thiz.cview.ExtensiveCheckinView;
import com.solvilix.listen.home.main.thiz.cview.ExtensivePlayBackView;
import com.solvilix.listen.home.main.thiz.cview.HomeTabAdapter;
import com.solvilix.listen.home.main.thiz.presenter.HomePresenterListener;
import com.solvilix.listen.home.thiz.event.SyncEvent;
import com.solvilix.listen.learning.extensive.core.ExtensiveCore;
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.model.Section;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.listen.learning.extensive.section.ExtensiveCategoryActivity;
import com.solvilix.listen.misc.cview.BackToTopView;
import com.solvilix.listen.misc.cview.CommonDialog;
import com.solvilix.listen.misc.image.ImageLoader;
import com.solvilix.ui.cview.tablayout.TabLayout;
import rx.android.schedulers.AndroidSchedulers;
import provider.UrlProvider;
import indicator.FailureListener;
import indicator.IndicatorView;
import listen.home.ListenHomeModel;
import listen.settings.ExtensiveListenSettings;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 main view 实现
 */
public class HomeViewImpl extends SBMvpView<HomePresenterListener> implements HomeMainView, View.OnClickListener {

    /**
     * Inflated once in the constructor and returned by getView; every other view is looked up from
     * it.
     */
    private final View rootView;

    private final TabLayout tabLayout;

    /**
     * Holds the TabItem list built by renderTabs; the selection listener reads and marks items
     * through it.
     */
    private final HomeTabAdapter tabAdapter;

    private final TabLayout.OnTabSelectedListener tabSelectedListener;

    private final BackToTopView backToTopView;

    private final TextView buyVipView;

    private final ExtensiveCheckinView checkinView;

    private final ExtensivePlayBackView playBackView;

    /**
     * Container that bannerAnimator moves vertically; its current translation is the start point
     * of each setRefreshing animation.
     */
    private final View remindContainer;

    private final IndicatorWrapper indicatorWrapper;

    private final FrameLayout containerLayout;
    private final ObjectAnimator bannerAnimator;
    private final Typeface regularFont;
    private final Typeface boldFont;
    private final ImageLoader imageLoader;
    /**
     * Persists which tab markers and whether the market comment dialog were already shown, so they
     * are not repeated.
     */
    private final ExtensiveListenSettings tipStore;
    /**
     * Target state of the last banner animation started by setRefreshing; it is compared with each
     * new request so a duplicate is skipped while that animation runs.
     */
    private boolean bannerVisible = false;

    /**
     * Index of the last selected tab; it is -1 until the first selection, which keeps the buy
     * entry hidden in setTitleVisible.
     */
    private int selectedTab = -1;

    private boolean checkinReady = false; // 是否已获取到打卡数据
    /**
     * Set when a ShowAutoCheckInEvent arrives before the plan count, so that showPlanCount starts
     * the guide later.
     */
    private boolean pendingGuide = false;
    private GuideController guideController = null; // 用于高亮新功能
    /**
     * Becomes true once the guide reports it was shown; after that, scheduleGuide and showGuide do
     * nothing.
     */
    private boolean guideShown = false;
    /**
     * Plan count from showPlanCount; scheduleGuide uses it to lengthen the guide delay.
     */
    private int checkinDays = 0;
    private View checkinContainer = null; // 打卡容器view
    private NestedScrollView.OnScrollChangeListener scrollListener; // scroll view 滑动监听 listener
    private NestedScrollView scrollView = null; // scroll view
    private ExtensiveApi.CheckInSetting checkInSetting = null; // 打卡配置
    private final VipReminderHelper vipReminder;

    public HomeViewImpl(Activity activity) {
        super(activity);
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_home, null);
        indicatorWrapper = rootView.findViewById(R.id.indicator_wrapper);
        // When the indicator's failure state is handled, the sections are requested again through
        // the presenter, if one is attached.
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                if (getPresenter() != null) {
                    getPresenter().onSectionsRequested();
                }
            }
        });
        // Kept as a field so scrollThenShowGuide can attach it and onScrollChanged can detach it
        // once the top is reached.
        scrollListener = (v, x, y, oldX, oldY) -> {
            onScrollChanged(v, x, y, oldX, oldY);
        };

        // init tablayout
        tabLayout = rootView.findViewById(R.id.tab_layout);
        tabAdapter = new HomeTabAdapter(activity);
        tabLayout.setAdapter(tabAdapter);
        // On each selection the index is stored and the presenter gets the index and the item's
        // title. The item is then marked and its tag persisted, so renderTabs will not give it a
        // marker again, and the adapter is asked to redraw.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout layout, int index) {
                selectedTab = index;
                HomeTabAdapter.TabItem item = tabAdapter.getItem(index);
                if (getPresenter() != null) {
                    getPresenter().onTabSelected(index);
                    getPresenter().onTitleChanged(item.getTitle3());
                }
                tabAdapter.getItems().get(index).mark();
                if (!TextUtils.isEmpty(item.getTag())) {
                    tipStore.markHomeTabShown(item.getTag());
                }
                tabAdapter.notifyDataChanged();
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Up to six tab views are kept cached, and nested scrolling is turned off for the strip.
        tabLayout.setItemViewCacheSize(6);
        tabLayout.setNestedScrollingEnabled(false);
        tabLayout.setHasFixedSize(true);

        // init all views
        containerLayout = rootView.findViewById(R.id.container_layout);
        buyVipView = rootView.findViewById(R.id.buy_vip);
        checkinView = rootView.findViewById(R.id.checkin_view);
        remindContainer = rootView.findViewById(R.id.container_remind);
        playBackView = rootView.findViewById(R.id.extensive_playback);
        backToTopView = rootView.findViewById(R.id.back_to_top);
        final ImageView iv_sections = rootView.findViewById(R.id.iv_sections);
        View longVipReminder = rootView.findViewById(R.id.vip_reminder);
        // The reminder strip's show, hide and click logic lives in VipReminderHelper; this class
        // only passes data and visibility to it.
        vipReminder = new VipReminderHelper(getActivity(), longVipReminder);

        // Created with a zero range; setRefreshing sets the real start and end values before each
        // start.
        bannerAnimator = ObjectAnimator.ofFloat(remindContainer, View.TRANSLATION_Y, 0, 0);

        // set listener
        buyVipView.setOnClickListener(this);
        iv_sections.setOnClickListener(this);
        // Playback bar actions map one to one onto presenter calls: play toggles, close pauses,
        // and tapping the panel syncs the lesson.
        playBackView.setOnPlayClickListener(new ExtensivePlayBackView.PlayBackListener() {
            @Override
            public void onPlayPressed() {
                if (getPresenter() != null) {
                    getPresenter().onToggleRequested();
                }
            }

            @Override
            public void onClosePressed() {
                if (getPresenter() != null) {
                    getPresenter().onPauseRequested();
                }
            }

            @Override
            public void onPanelPressed() {
                if (getPresenter() != null) {
                    getPresenter().onSyncLesson();
                }
            }
        });

        imageLoader = new ImageLoader(activity);
        tipStore = new ExtensiveListenSettings(getActivity());
        // Both fonts are loaded once here and reused for every text tab built in renderTabs.
        regularFont = FontUtils.getTypeface(getActivity(), "NotoSans-Regular.otf");
        boldFont = FontUtils.getTypeface(getActivity(), "NotoSans-Bold.otf");
    }

    @Override
    public void refreshPage() {
        // Unbinds through the connection that showLoading bound; Android rejects unbinding a
        // connection that is not currently bound, so showLoading must have run first.
        EventBusPoster.postEventAsync(this);
        getActivity().unbindService(this.reviewServiceConnection);
    }

    @Override
    public void clearContent() {
        // Only onFinish does anything: once it is called, the presenter is asked for the pop ad.
        UrlProvider.request(getActivity(), new UrlProvider.UrlCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
                if (getPresenter() != null) {
                    getPresenter().onPopAdRequested();
                }
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showLoading() {
        final Context context = getActivity();
        // BIND_AUTO_CREATE starts the review service if needed; the presenter receives the binder
        // through reviewServiceConnection once it connects.
        context.bindService(ExtensiveReviewService.createIntent(context), this.reviewServiceConnection, Context.BIND_AUTO_CREATE);
        EventBusPoster.postDelayedEvent(this);
    }

    @Override
    public void resetState() {
        // 重新请求前回到加载中状态
        indicatorWrapper.showLoading();
    }

    @Override
    protected IndicatorView findLoadingView() {
        return this.indicatorWrapper;
    }

    @Override
    public void enableScroll(boolean enabled, NestedScrollView scrollView) {
        backToTopView.setScrollView(enabled, scrollView);
    }

    @Override
    public void bindRecyclerView(RecyclerView recyclerView) {
        backToTopView.attachRecyclerView(recyclerView, 3);
    }

    @Override
    public void showCountdown(long current, long total) {
        playBackView.setProgress(current, total);
    }

    @Override
    public void showRecentLesson(Lesson latestLesson) {
        Activity context = getActivity();
        Intent intent = ExtensiveReviewActivity.createIntent(context, latestLesson);
        context.startActivity(intent);
    }

    @Override
    public void setRefreshing(boolean show) {
        // Slides the reminder container down by the playback bar's height plus a margin when show
        // is true, and back to 0 otherwise; nothing moves while the playback bar is not visible.
        if (playBackView.getVisibility() != View.VISIBLE) {
            return;
        }
        int start = (int) remindContainer.getTranslationY();
        // For example, with a bar 120 px tall and a 10 px margin, end is 130. From a translation
        // of 0 the container animates from 0 to 130, and a later call with false animates it from
        // 130 back to 0.
        int end = show ?
                (int) (playBackView.getHeight() + getActivity().getResources().getDimension(R.dimen.margin5))
                : 0;
        if (end == start) {
            return;
        }
        // A second request for the state that is already being animated is ignored, so the running
        // animation is not restarted.
        if (bannerVisible == show && bannerAnimator.isRunning()) {
            return;
        }

        bannerVisible = show;
        // The start is the current translation, so a reversal in the middle of an animation
        // continues from where the container is.
        bannerAnimator.setFloatValues(start, end);
        bannerAnimator.start();
    }

    @Override
    public void hideErrorView() {
        playBackView.setPlaying(false);
    }

    @Override
    public void setCheckinEnabled(boolean show) {
        playBackView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyState() {
        playBackView.setPlaying(true);
    }

    @Override
    public void showPlanCount(int count) {
        // Marks check-in data as available; if an auto check-in event was waiting for it, the
        // guide is scheduled now.
        this.checkinDays = count;
        checkinReady = true;
        if (pendingGuide) {
            scheduleGuide(this.checkinContainer);
        }
    }

    private void scheduleGuide(View container) {
        // Requires the container and scroll view found by the event handler, and does nothing once
        // the guide has been shown.
        if (container == null || scrollView == null || guideShown) {
            return;
        }
        pendingGuide = false;
        // The delay grows with the plan count from 2 upward: 1 day waits 200 ms, 3 days wait 200 +
        // 300 = 500 ms, and 10 days wait 1200 ms.
        int delay = 200;
        if (checkinDays >= 2) {
            delay += checkinDays * 100;
        }
        // Posted on the scroll view, so it runs on the UI thread after the work already queued
        // there.
        scrollView.postDelayed(() -> scrollThenShowGuide(container), delay);
    }

    private void showCheckinGuide() {
        showGuide(this.checkinContainer);
    }

    private void onScrollChanged(NestedScrollView v, int x, int y, int oldX, int oldY) {
        // Only the top position matters: the guide is shown once the smooth scroll started in
        // scrollThenShowGuide reaches y 0.
        if (y == 0) {
            // 顶部 显示高亮
            // 此处使用延时 执行 动画
            checkinContainer.postDelayed(() -> {
                showCheckinGuide();
            }, 100);

            // 解注册
            scrollListener = null;
            // The listener is removed so that later scrolls to the top do not show the guide
            // again.
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        }
    }

    private void scrollThenShowGuide(View container) {
        // If the view is already at the top, the guide shows at once; otherwise it waits for
        // onScrollChanged to see y reach 0.
        if (scrollView.getScrollY() == 0) {
            showGuide(container);
        } else {
            // 使用滑到顶部 定时
            scrollView.setOnScrollChangeListener(scrollListener);
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Auto-dismiss is off and outside touches are blocked, so the guide stays until one of the
     * tip's handlers calls guideController.dismiss.
     */
    private void showGuide(View container) {
        GuideBuilder builder = new GuideBuilder();
        // set targetview
        builder.setTargetView(container);
        builder.setAlpha(127);
        builder.setOutsideTouchable(false);
        builder.setAutoDismiss(false);
        builder.setOverlayTarget(true);
        // The constructor order is (offsetY, offsetX), so this gives an x offset of -18 and a y
        // offset of -13.
        builder.addComponent(new AutoCheckInTip(-13, -18));
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShown() {
                guideShown = true;
            }

            @Override
            public void onDismiss() {
            }
        });
        // The controller is built once and then reused, so later calls keep the first builder's
        // settings and this builder goes unused.
        if (guideController == null) {
            guideController = builder.createGuide();
        }
        if (guideController != null && !guideShown) {
            guideController.show(getActivity());
        }
    }

    @Override
    public void dismissDialog() {
        // Clears readiness, so a later auto check-in event waits for a fresh showPlanCount before
        // the guide is scheduled.
        checkinReady = false;
    }

    @Override
    public void showTimer(long alarmInterval, long startTime) {
        checkinView.refreshOnTime(alarmInterval, startTime);
    }

    @Override
    public void showEmptyView(boolean show) {
        vipReminder.setVisible(show);
    }

    @Override
    public void setTitleVisible(boolean show) {
        // 只在第二个 tab 显示购买入口
        if (selectedTab == 1) {
            buyVipView.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            buyVipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFooterVisible(boolean show) {
        // Enabling only lets BackToTopView decide its own visibility; disabling also hides it
        // right away.
        backToTopView.setEnable(show);
        if (show) {
            backToTopView.updateVisibility();
        } else {
            backToTopView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCurrentTab(int index) {
        // Indexes at or beyond the adapter's item count are ignored; for example, index 4 with
        // four tabs does nothing.
        if (tabLayout != null && tabAdapter != null && index < tabAdapter.getItemCount()) {
            tabLayout.setCurrentItem(index);
        }
    }

    /**
     * This does nothing until an auto check-in event has supplied a setting. The flag is set on
     * the shared object before the request is sent. A successful update posts SyncEvent; a failure
     * clears the flag again and tells the user.
     */
    private void autoCheckIn() {
        if (checkInSetting == null) {
            return;
        }
        checkInSetting.autoCheckin = true;
        // The request runs on an IO thread and its result is delivered on the main thread, so both
        // handlers may show toasts.
        ExtensiveService.getInstance(getActivity())
                .updateCheckInSetting(checkInSetting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<ExtensiveApi.CheckInSetting>() {
                    @Override
                    public void onSuccess(ExtensiveApi.CheckInSetting checkInSettingResult) {
                        EventBusPoster.postEvent(new SyncEvent());
                    }

                    @Override
                    public void onFailure(RespException respException) {
                        checkInSetting.autoCheckin = false;
                        Toast.makeText(getActivity(), "自动打卡开启失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both clickable views share this handler, and the analytics call runs for every click
        // whatever the id.
        int id = v.getId();
        if (id == R.id.buy_vip) {
            openUrl("https://short-links.example/t/HL");
        } else if (id == R.id.iv_sections) {
            getActivity().startActivity(ExtensiveCategoryActivity.createIntent(getActivity()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs on the main thread. The event is first removed from the sticky store so later
     * registrations do not receive it again, and its setting is kept for autoCheckIn.
     */
    public void onEventMainThread(ShowAutoCheckInEvent event) {
        EventBusPoster.removeStickyEvent(event);
        checkInSetting = event.getCheckInSetting();
        if (checkinContainer == null) {
            checkinContainer = rootView.findViewById(R.id.check_in_container);
        }
        // The scroll view is stored only if the found view is a NestedScrollView; otherwise
        // scrollView keeps its previous value and scheduleGuide may return early.
        View view = rootView.findViewById(R.id.scroll_view);
        if (view instanceof NestedScrollView) {
            scrollView = (NestedScrollView) view;
        }
        // If the plan count has already arrived, the guide is scheduled now; otherwise
        // showPlanCount schedules it when the count comes in.
        if (checkinReady) {
            pendingGuide = false;
            scheduleGuide(checkinContainer);
        } else {
            pendingGuide = true;
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void showNextLesson(Lesson next) {
        playBackView.bindLesson(next);
    }

    /**
     * Passes the binder to the presenter as an ExtensiveCore interface; both callbacks are skipped
     * when no presenter is attached.
     */
    private final ServiceConnection reviewServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (getPresenter() != null) {
                getPresenter().onServiceConnected(ExtensiveCore.Stub.asInterface(iBinder));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            if (getPresenter() != null) {
                getPresenter().onServiceDisconnected();
            }
        }
    };

    @Override
    public void showBanner(ListenHomeModel.HomeData homeData) {
        // A missing tab list is treated as a load failure: the indicator shows its failure state,
        // whose handler requests the sections again, and nothing else is updated.
        if (homeData.tabs == null) {
            indicatorWrapper.showFailure();
            return;
        }
        renderTabs(homeData.tabs);
        // The reminder data is replaced each time and the strip is re-evaluated; VipReminderHelper
        // still hides it when data is missing or the user closed it.
        vipReminder.setData(homeData.vipRemind, homeData.userSummary, homeData.userProfile);
        vipReminder.setVisible(true);
    }

    public void openUrl(String url) {
        UrlRouter.openUrl(getActivity(), url);
    }

    @Override
    public void showTopicCard(final ListenHomeModel.ShareCard card) {
        // A card is only shown when it has a non-empty title. The title is loaded as the poster
        // image, and the card's url is opened as the link.
        if (card == null) {
            return;
        }
        if (TextUtils.isEmpty(card.title)) {
            return;
        }

        // This flag is static, so once any instance shows this dialog, updateCheckinStatus
        // suppresses the market comment dialog for as long as the class stays loaded.
        popAdShown = true;

        // The dialog fills the screen. Tapping the poster opens the card url, notifies the
        // presenter and dismisses the dialog, while the close view only dismisses it. The host
        // activity must be a ListenActivity for the cast to its fragment manager.
        new CommonDialog.DialogBuilder()
                .setLayoutId(R.layout.dialog_home_pop_ad)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewInitListener(new CommonDialog.OnViewInitListener() {
                    @Override
                    public void onViewInit(View view, CommonDialog dialog) {
                        ImageView imageView = view.findViewById(R.id.iv_poster);
                        HomeViewImpl.this.imageLoader.loadUrl(card.title).intoView(imageView);
                    }
                })
                .addClickListener(R.id.iv_poster, new CommonDialog.OnViewClickListener() {
                    @Override
                    public void onViewClick(View v, CommonDialog dialog) {
                        openUrl(card.url);
                        if (getPresenter() != null) {
                            getPresenter().onPopAdClick();
                        }
                        dialog.dismiss();
                    }
                })
                .addClickListener(R.id.iv_close, new CommonDialog.OnViewClickListener() {
                    @Override
                    public void onViewClick(View v, CommonDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build().show(((ListenActivity) getActivity()).getSupportFragmentManager(), null);
    }

    /**
     * Set only by showTopicCard and never cleared in this class.
     */
    private static boolean popAdShown = false;

    @Override
    public void showCheckinStatus(CheckinStatus checkinStatus) {
        // A null status is ignored, and the check-in view keeps its last state.
        if (checkinStatus == null) {
            return;
        }
        checkinView.onStatusChanged(checkinStatus);
    }

    @Override
    public void updateCheckinStatus(CheckinStatus status) {
        if (!popAdShown) {
            // The market comment dialog appears at most once: it needs the HAVE_CHECKIN status, no
            // pop ad shown, and an unset stored flag, and the flag is written right after the
            // dialog is shown.
            if (TextUtils.equals(status.status, "HAVE_CHECKIN")) {
                if (!tipStore.isMarketCommentShown()) {
                    new MarketCommentDialog(getActivity(), null).show();
                    tipStore.markMarketComment();
                }
            }
        }
    }

    @Override
    public void addView(View view) {
        containerLayout.addView(view);
    }

    /**
     * Replaces the adapter's items with a new tab for each entry in order, then selects index 0.
     */
    public void renderTabs(List<SectionIdProvider> items) {
        List<HomeTabAdapter.TabItem> originItems = new ArrayList<>();
        // Each item type gets a title, fonts and an indicator background. Any type not handled
        // below throws IllegalArgumentException, so one unknown item aborts the whole list.
        for (SectionIdProvider item : items) {
            HomeTabAdapter.TabItem tab;
            if (item instanceof Section) {
                Section section = (Section) item;
                tab = new HomeTabAdapter.TabItem(section.title);
                tab.setTypefaces(regularFont, boldFont);
                // A section marker appears only when the section has a marker key that tipStore
                // has not recorded yet; selecting the tab records the key, so later renders drop
                // the marker.
                if (!TextUtils.isEmpty(section.uniqueMarkerKey)
                        && !tipStore.isHomeTabShown(section.uniqueMarkerKey)) {
                    tab.setMarkUrl(section.markerUrl);
                    tab.setTag(section.uniqueMarkerKey);
                }
                tab.setIconRes(R.drawable.bg_extensive_home_section_indicator_normal_mode);
            } else if (item instanceof HomeWebTab) {
                HomeWebTab tabItem = (HomeWebTab) item;
                tab = new HomeTabAdapter.TabItem(tabItem.word);
                tab.setTitle(tabItem.title);
                // Image tabs use remote icons for the normal and clicked states instead of text
                // fonts, set a width only when it is positive, and use the membership indicator
                // background.
                if (tabItem.useImage) {
                    tab.setIconUrls(tabItem.imageUrl, tabItem.clickedImageUrl);
                    if (tabItem.imageWidth > 0) {
                        tab.setIconWidth(tabItem.imageWidth);
                    }
                    tab.setIconRes(R.drawable.bg_extensive_home_section_indicator_membership_mode);
                    if (!TextUtils.isEmpty(tabItem.clickedUnderlineColor)) {
                        // A color string that parseColor rejects is ignored, and the tab keeps its
                        // default tint.
                        try {
                            int tintColor = Color.parseColor(tabItem.clickedUnderlineColor);
                            tab.setTintColor(tintColor);
                        } catch (Throwable ignored) {
                        }
                    }
                } else {
                    tab.setTypefaces(regularFont, boldFont);
                    tab.setIconRes(R.drawable.bg_extensive_home_section_indicator_normal_mode);
                    if (!TextUtils.isEmpty(tabItem.clickedUnderlineColor)) {
                        try {
                            int tintColor = Color.parseColor(tabItem.clickedUnderlineColor);
                            tab.setTintColor(tintColor);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            } else if (item instanceof HomeMainView.HomeSectionTwo) {
                tab = new HomeTabAdapter.TabItem(getActivity().getString(R.string.home_tab_recommend));
                tab.setTypefaces(regularFont, boldFont);
                tab.setIconRes(R.drawable.bg_extensive_home_section_indicator_normal_mode);
            } else if (item instanceof HomeMainView.HomeSectionOne) {
                // The members-only tab uses the same icon drawable for both states.
                tab = new HomeTabAdapter.TabItem(getActivity().getString(R.string.home_tab_members_only));
                tab.setIcons(ContextCompat.getDrawable(getActivity(), R.drawable.icon_membership_tab),
                        ContextCompat.getDrawable(getActivity(), R.drawable.icon_membership_tab));
                tab.setIconRes(R.drawable.bg_extensive_home_section_indicator_membership_mode);
            } else {
                throw new IllegalArgumentException("unknown tab type");
            }
            originItems.add(tab);
        }
        tabAdapter.setItems(originItems);
        tabLayout.setCurrentItem(0);
    }

    /**
     * Tip shown beside the highlighted check-in container. Both of its buttons dismiss the guide
     * and record the tip as shown, and only the hot area also turns on auto check-in.
     */
    private class AutoCheckInTip implements GuideTip {

        private int offsetX;
        private int offsetY;


        /**
         * Arguments are taken as (offsetY, offsetX), the reverse of the field order.
         */
        public AutoCheckInTip(int offsety, int offsetx) {
            this.offsetX = offsetx;
            this.offsetY = offsety;
        }

        @Override
        public int getAnchor() {
            return 4;
        }

        @Override
        public View getView(LayoutInflater inflater) {
            View container = inflater.inflate(R.layout.layout_auto_check_in_tip, null);
            View closeView = container.findViewById(R.id.iv_tip_close);
            closeView.setOnClickListener(this::onCloseClick);

            // 整个可以点
            View checkinTvView = container.findViewById(R.id.hot_area);
            // The whole hot area, not only its text, turns on auto check-in.
            checkinTvView.setOnClickListener(this::onAutoCheckInClick);
            return container;
        }

        @Override
        public int getXOffset() {
            return offsetX;
        }

        @Override
        public int getYOffset() {
            return offsetY;
        }

        @Override
        public int getFitPosition() {
            return 48;
        }

        @SensorsDataInstrumented
        private void onCloseClick(View view) {
            guideController.dismiss();
            ListenTipPrefs.setCheckInTipShown(getActivity());
            Toast toast = Toast.makeText(getActivity(), "后续可至【我的-设置】中配置～", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        private void onAutoCheckInClick(View view) {
            guideController.dismiss();
            ListenTipPrefs.setCheckInTipShown(getActivity());
            Toast toast = Toast.makeText(getActivity(), "已开启自动打卡功能\n后续可至【我的-设置】中配置～", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // The request starts after the toast; if it fails, autoCheckIn reverts the flag and
            // shows its own message.
            autoCheckIn();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
