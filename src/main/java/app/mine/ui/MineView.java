/*
 * Builds and drives the mine page view. MineViewBuilder collects BaseFragment items, a required
 * settings listener and a lazy-load flag. MineView inflates the layout, wires the settings and
 * notification menus, and fades a background view in while the page scrolls. show() attaches the
 * items on its first call and then refreshes them together with the notification dot; refresh()
 * repeats only the refreshing, and release() destroys item views and cancels pending requests.
 */
package app.mine.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.app.sdk.home.user.api.AnnounceApi;
import com.solvilix.biz.app.sdk.home.user.api.UserNotifyService;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.internal.util.SubscriptionList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.track.AppSdkResourceIds;
import com.solvilix.listen.R;
import app.track.TabTracker;
import ui.base.BaseFragment;
import logging.Logger;
import message.MessageCenterService;
import com.solvilix.bay.lib.core.ServiceRegistry;

public final class MineView implements View.OnClickListener {

    private static final String TAG = "MineView";

    private static void log(String msg) {
        Logger.d(TAG, msg);
    }

    /**
     * build() throws IllegalArgumentException when no settings listener was set; items and
     * lazyLoad may be left at their defaults.
     */
    public static class MineViewBuilder {

        /**
         * MineView keeps this builder as its config, so items added after build() are still
         * attached, refreshed and destroyed later, in insertion order.
         */
        private final List<BaseFragment> items = new ArrayList<>();

        private MineActionListener settingsClickedListener;

        /**
         * The builder has no setter for this flag, so it stays true: the notification menu stays
         * shown and each refresh refetches the dot state.
         */
        private boolean showNotify = true;

        /**
         * When false, the constructor calls show() at once; when true, attaching the items waits
         * for the first outside call to show().
         */
        private boolean lazyLoad;

        private final Activity activity;

        public MineViewBuilder(Activity activity) {
            this.activity = activity;
        }

        public MineViewBuilder addItem(BaseFragment it) {
            items.add(it);
            return this;
        }

        public MineView build() {
            if (settingsClickedListener == null) {
                throw new IllegalArgumentException("missing call settingsClickedListener");
            }
            return new MineView(this);
        }

        public MineViewBuilder setLazyLoad(boolean lazyLoad) {
            this.lazyLoad = lazyLoad;
            return this;
        }

        public MineViewBuilder setSettingsClickedListener(@NonNull MineActionListener listener) {
            this.settingsClickedListener = listener;
            return this;
        }
    }

    private final MineViewBuilder config;
    private final View root;
    private final ViewGroup container;
    private final View settingsMenu;
    private final View notificationMenu;
    private final View notificationDot;
    private final LayoutInflater inflater;
    /**
     * 0 means the items are not yet attached, 1 means attached and live, and 2 means released. The
     * state only moves forward, and release() can jump straight from 0 to 2.
     */
    private int state = 0;

    private final SubscriptionList subscriptions = new SubscriptionList();
    /**
     * Holds the latest dot fetch so the next refresh or release() can cancel it before its result
     * arrives.
     */
    private Subscription notifySubscription;
    private Subscription feedbackSubscription;

    private MineView(MineViewBuilder config) {
        this.config = config;
        inflater = LayoutInflater.from(config.activity);
        root = inflater.inflate(AppSdkResourceIds.biz_app_sdk_layout_user, null);
        container = root.findViewById(R.id.container);
        final ScrollView scrollView = root.findViewById(R.id.sv);
        final View background = root.findViewById(R.id.bg_tb);
        final ViewTreeObserver vto = scrollView.getViewTreeObserver();
        vto.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = scrollView.getScrollY();
                // Overscroll can report a negative scrollY; clamping it to 0 keeps alpha from
                // going below 0.
                scrollY = scrollY < 0 ? 0 : scrollY;
                int maxScrollY = 100;
                if (scrollY >= maxScrollY) {
                    background.setAlpha(1);
                } else {
                    // Alpha grows linearly over the first 100 pixels: scrollY 40 gives 40 / 100 =
                    // 0.4, and any scrollY of 100 or more gives full opacity.
                    float alpha =  scrollY * 1.0f / maxScrollY;
                    background.setAlpha(alpha);
                }
            }
        });
        settingsMenu = root.findViewById(R.id.menu_setting);
        notificationMenu = root.findViewById(R.id.menu_notification);
        notificationDot = root.findViewById(R.id.notification_notify);
        // The dot starts hidden and is excluded from accessibility; only a fetch result with
        // needNotify true makes it visible.
        notificationDot.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        notificationDot.setVisibility(View.GONE);
        notificationMenu.setOnClickListener(this);
        settingsMenu.setOnClickListener(this);
        settingsMenu.setContentDescription("设置");

        ObjectAnimator mAnimatorAlpha = ObjectAnimator.ofFloat(notificationMenu, View.ROTATION, -30, 30);
        mAnimatorAlpha.setRepeatMode(ValueAnimator.REVERSE);
        mAnimatorAlpha.setRepeatCount(ValueAnimator.INFINITE);
        mAnimatorAlpha.setDuration(300);

        // show() has to come after every view field above is assigned, because refreshAll reaches
        // getView() and, later, notificationDot through the notify fetch.
        if (!config.lazyLoad) {
            show();
        }
        if (!config.showNotify) {
            notificationMenu.setVisibility(View.GONE);
            notificationDot.setVisibility(View.GONE);
        }
    }

    private void openNotificationCenter() {
        Intent intent = ServiceRegistry.getInstance()
                .getService(MessageCenterService.class)
                .createIntent(config.activity, "通知");
        config.activity.startActivity(intent);
        TabTracker.trackMineTabItemClick("消息中心", SolvilixUserAgent.get());

        // The request runs and delivers on the io scheduler, so its callbacks must not touch
        // views; a failure is only logged.
        feedbackSubscription = UserNotifyService.getInstance(getView().getContext())
                .markNotifyRead()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(ignored -> { }, throwable -> log("mark notify read failed"));
        notificationDot.setVisibility(View.GONE);
    }

    private void openSettings() {
        config.settingsClickedListener.onSettingsClicked();
        TabTracker.trackMineTabItemClick("设置", SolvilixUserAgent.get());

    }

    private void updateNotifyDot(AnnounceApi.UserNotify userNotify) {
        if (userNotify.needNotify) {
            notificationDot.setVisibility(View.VISIBLE);
        } else {
            notificationDot.setVisibility(View.GONE);
        }
    }

    /**
     * A failed fetch hides the dot, so a dot left visible by an earlier fetch does not linger.
     */
    private void onNotifyError(Throwable error) {
        notificationDot.setVisibility(View.GONE);
    }

    private void populateItems() {
        for (BaseFragment it : config.items) {
            // This runs only from the first show(), while state is 0, so each item gets the
            // inflater and container at most once.
            it.attachView(inflater, container);
        }
    }

    /**
     * Each call refetches the notify state, replacing notifySubscription after unsubscribing the
     * previous one.
     */
    private void refreshAll() {
        for (BaseFragment it : config.items) {
            it.refresh();
        }
        if (config.showNotify) {
            subscribeNotifications();
        }
    }

    private void subscribeNotifications() {
        // Cancelling an earlier fetch that is still running keeps its older response from
        // overwriting the dot after a newer one.
        if (notifySubscription != null && !notifySubscription.isUnsubscribed()) {
            notifySubscription.unsubscribe();
        }
        // The fetch runs on the io scheduler and its result is delivered on the main thread, where
        // the dot's visibility may be changed.
        notifySubscription = UserNotifyService.getInstance(getView().getContext())
                .fetchUserNotify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userNotify -> updateNotifyDot(userNotify),
                        throwable -> onNotifyError(throwable));
    }

    /**
     * 获取根布局
     */
    @UiThread
    @NonNull
    public View getView() {
        return root;
    }

    /**
     * 在用户已经可以看到内容之后的钩子
     */
    @UiThread
    public void show() {
        log("call show");
        if (state == 2) {
            log("show, state end, ignore");
            return;
        }
        if (state == 0) {
            log("show, load views");
            populateItems();
            state = 1;
        }
        refreshAll();
    }

    /**
     * 在用户不可见之后的钩子
     */
    @UiThread
    public void onHide() {
        log("call hide");
    }

    /**
     * 供外部调用，显式刷新内容区域
     */
    @UiThread
    public void refresh() {
        // Before the first show() or after release(), nothing is attached, so the call is dropped.
        if (state != 1) {
            log("refresh contents, ignore. state != ready");
            return;
        }
        log("refresh contents");
        refreshAll();
    }

    @Deprecated
    public void onHiddenChanged(int hidden) { }
    /**
     * 资源回收的钩子，本页面生命周期结束
     */
    @UiThread
    public void release() {
        if (state == 2) {
            return;
        }
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        // Only items attached by show() get destroyView; if lazy load is on and show() never ran,
        // none are destroyed.
        if (state == 1) {
            for (BaseFragment it: config.items) {
                it.destroyView();
            }
        }
        state = 2;
        if (notifySubscription != null && !notifySubscription.isUnsubscribed()) {
            notifySubscription.unsubscribe();
        }
        if (feedbackSubscription != null && !feedbackSubscription.isUnsubscribed()) {
            feedbackSubscription.unsubscribe();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v == notificationMenu) {
            openNotificationCenter();
        } else if (v == settingsMenu) {
            openSettings();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
