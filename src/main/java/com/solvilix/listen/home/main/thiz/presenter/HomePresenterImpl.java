/*
 * Drives the home screen, which holds several tabs and a playback service. onAttached builds three
 * child presenter and view pairs (section list, album, membership), hides their views and adds
 * them to homeView. attachActivity then stores the activity, starts loadSections and adds a web
 * tab. loadSections combines seven requests into a HomeData whose tabs list maps view tab indexes
 * to content, and onTabClicked shows one child view per tab type. When the playback service
 * connects, coreWrapper is created and HomeListenerStub passes playback callbacks to the view, the
 * album presenter and SessionState.
 */
package com.solvilix.listen.home.main.thiz.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.biz.common.utils.DayNightModeUtils;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.model.ContentPopAd;
import com.solvilix.listen.common.model.HomeMemberLittleTiBigBean;
import com.solvilix.listen.common.model.HomeWebTab;
import com.solvilix.listen.common.model.ListenPopAd;
import com.solvilix.listen.common.model.ListenUrlConfig;
import com.solvilix.listen.common.model.SectionIdProvider;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.common.model.UserSummary;
import com.solvilix.listen.common.model.VipRemindResp;
import com.solvilix.listen.home.main.album.model.AlbumModelImpl;
import com.solvilix.listen.home.main.album.presenter.AlbumPresenter;
import com.solvilix.listen.home.main.album.presenter.AlbumPresenterImpl;
import com.solvilix.listen.home.main.album.view.AlbumView;
import com.solvilix.listen.home.main.album.view.AlbumViewImpl;
import com.solvilix.listen.home.main.membership.model.MembershipModelImpl;
import com.solvilix.listen.home.main.membership.presenter.MembershipPresenterCallback;
import com.solvilix.listen.home.main.membership.presenter.MembershipPresenterImpl;
import com.solvilix.listen.home.main.membership.view.MembershipView;
import com.solvilix.listen.home.main.membership.view.MembershipViewForWebImpl;
import com.solvilix.listen.home.main.section.model.SectionModelImpl;
import com.solvilix.listen.home.main.section.view.SectionViewImpl;
import com.solvilix.listen.home.main.thiz.view.HomeMainView;
import com.solvilix.listen.home.thiz.event.ForceStopEvent;
import com.solvilix.listen.home.thiz.event.NavigationSwitchEvent;
import com.solvilix.listen.home.thiz.event.SwitchPageEvent;
import com.solvilix.listen.learning.extensive.core.ExtensiveCore;
import com.solvilix.listen.learning.extensive.core.ExtensiveCoreWrapper;
import com.solvilix.listen.learning.extensive.core.ExtensiveListenerStub;
import com.solvilix.listen.learning.extensive.event.ExtensiveLearnStatusEvent;
import com.solvilix.listen.learning.extensive.model.Section;

import abtest.ViptabConfig;

import app.analytics.ListenEventTracker;
import app.eventbus.EventBusPoster;
import app.session.SessionState;
import app.store.StringStore;

import logging.Logger;

import rx.functions.Func1;
import rx.functions.Func2;

import rx.android.schedulers.AndroidSchedulers;

import homeweb.HomeWebPage;

import learning.extensive.view.PracticeView2;

import listen.home.ListenHomeModel;
import listen.home.ListenHomeModel.HomeData;
import listen.home.ListenHomeModel.ShareCard;

import settings.ListenSettings;

import presenter2.CourseListPresenter;

import privacy.mvp.PrivacyPresenter;

import rx.Observable;
import rx.schedulers.Schedulers;

import webview.WebContainerCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * PrivacyPresenter is typed here with ListenHomeModel as the model and HomeMainView as the view;
 * getModel, getView, createModel, createView, getUser and addSubscription all come from it.
 */
public class HomePresenterImpl extends PrivacyPresenter<ListenHomeModel, HomeMainView> implements HomePresenter {
    /**
     * Set in onAttached and cleared in onDetached, so async callbacks check it before use.
     */
    private HomeMainView homeView;
    /**
     * One instance is reused: its two durations are overwritten before each post in
     * renderLearningStatusChanged.
     */
    private final ExtensiveLearnStatusEvent learnStatusEvent = new ExtensiveLearnStatusEvent();
    private AlbumPresenter albumPresenter;
    private CourseListPresenter sectionPresenter;
    private MembershipPresenterImpl membershipPresenter;
    private ExtensiveListenerStub listenerStub;
    private ExtensiveCoreWrapper coreWrapper;
    /**
     * Holds the last successful HomeData; onTabClicked only loads a section once this is non-null.
     */
    private HomeData sections;
    /**
     * Set true on the first service connection; onDetached reads it to decide whether to refresh
     * the page.
     */
    private boolean serviceBound = false;
    private MembershipView membershipView;
    private AlbumView albumView;
    private PracticeView2 sectionView;
    private HomeWebPage webTab;
    /**
     * Built by buildSections: HomeSectionTwo first, then HomeSectionOne when the VIP tab is
     * enabled, then display tabs, then sections. Tab indexes from the view index into this list.
     */
    private List<SectionIdProvider> tabs;
    private Activity activity;
    /**
     * The last pop ad card shown, kept so onPopAdClick can log the click with its description and
     * shareUrl.
     */
    private ShareCard pendingPopAd = null;

    private void logDebug(final String text) {
        Logger.debug("ExtensiveHomePresenter", text);
    }

    /**
     * zip emits only after all seven sources have emitted, so a single failing request (other than
     * profile V2, which is caught) sends the whole load to onFailure and the error view.
     */
    private void loadSections() {
        homeView.resetState();
        addSubscription(
                Observable.zip(
                        getModel().fetchHomeItems().subscribeOn(Schedulers.io()),
                        fetchUserProfileWithMember(),
                        getModel().fetchVipReminder().subscribeOn(Schedulers.io()),
                        getModel().fetchUserSummary().subscribeOn(Schedulers.io()),
                        getModel().fetchListenUrlConfig().subscribeOn(Schedulers.io()),
                        getModel().fetchDisplayTabs().subscribeOn(Schedulers.io()),
                        getModel().fetchListenUserProfileV2().subscribeOn(Schedulers.io()).onErrorResumeNext(new Func1<Throwable, Observable<? extends ListenV3Api.UserProfileReq>>() {
                            // A failed profile V2 request emits null instead of an error, so it
                            // cannot fail the zip; buildSections does not read that argument.
                            @Override
                            public Observable<? extends ListenV3Api.UserProfileReq> call(Throwable throwable) {
                                // onError 时发射一个空数据
                                return Observable.just(null);
                            }
                        }),
                        this::buildSections
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SBRespHandler<HomeData>() {
                            // tabs and sections are stored before handleIntentSelection runs,
                            // because it and findSectionIndex return early while tabs is null.
                            @Override
                            public void onSuccess(HomeData data) {
                                tabs = data.tabs;
                                sections = data;
                                if (homeView != null) {
                                    homeView.showBanner(data);
                                    albumPresenter.refresh(false);
                                    homeView.showContent();
                                    handleIntentSelection();
                                }
                            }

                            // The error view is shown only while a view is attached; the failure
                            // is logged either way.
                            @Override
                            public void onFailure(RespException e) {
                                if (homeView != null) {
                                    homeView.showError();
                                }
                                logError("fetchSections  onFailure", e);
                            }
                        }));
    }

    /**
     * Merges the zipped results into a new HomeData. With the VIP tab enabled, 2 display tabs and
     * 3 sections, tabs has 7 entries: index 0 is HomeSectionTwo, 1 is HomeSectionOne, 2–3 are
     * display tabs and 4–6 are sections. Without the VIP tab there are 6, and the display tabs
     * start at index 1.
     */
    private HomeData buildSections(List sectionList, HomeData userData, VipRemindResp vipRemindResp, UserSummary userSummary, ListenUrlConfig listenUrlConfig, List tabList, ListenV3Api.UserProfileReq req) {
        final HomeData data = new HomeData();
        data.tabs = new ArrayList<>();
        data.tabs.add(new HomeMainView.HomeSectionTwo());
        // Reads the activity field, so attachActivity must set it before loadSections runs.
        if (!ViptabConfig.INSTANCE.isNoViptab(activity)) {
            data.tabs.add(new HomeMainView.HomeSectionOne());
        }
        data.tabs.addAll(tabList);
        data.tabs.addAll(sectionList);
        data.memberBean = userData.memberBean;
        data.userProfile = userData.userProfile;
        // memberBean is non-null only for a VIP who is not a big member (see
        // fetchUserProfileWithMember). Only without it are the VIP reminder and user summary kept.
        if (userData.memberBean == null) {
            data.vipRemind = vipRemindResp;
            data.userSummary = userSummary;
        }
        // The two plan URLs are persisted under fixed keys only when the config arrived; otherwise
        // earlier stored values stay.
        if (listenUrlConfig != null) {
            StringStore.putValue("url_all_plan_in_bundle", listenUrlConfig.allPlansUrlInBundle);
            StringStore.putValue("url_all_plan_in_course", listenUrlConfig.allPlansUrlInCourse);
        }
        return data;
    }

    private void logError(String tag, Throwable tr) {
        Logger.error("ExtensiveHomePresenter", tag, tr);
    }

    private void logInfo(final String text) {
        Logger.info("ExtensiveHomePresenter", text);
    }

    private void logWarning(final String text) {
        Logger.warn("ExtensiveHomePresenter", text);
    }

    /**
     * Passed to the section presenter as its listener, so section scrolling goes through the same
     * threshold as the other child views.
     */
    private void onSeekRequested(int delta) {
        handleSeekDelta(delta);
    }

    /**
     * Reports that a pop ad was shown. An impression is logged only when description is set, which
     * loadContentPopAd does only for listen pop ads. imageUrl holds the ad id there, and it is
     * posted to the callback that matches type. A type other than 1 or 2 posts nothing, and the
     * empty handlers discard the responses.
     */
    private void showPopAd(ShareCard shareCard) {
        if (shareCard == null) {
            return;
        }
        ListenHomeModel model = getModel();
        if (model == null) {
            return;
        }
        if (!TextUtils.isEmpty(shareCard.description)) {
            ListenEventTracker.getInstance().logPopUpPv(shareCard.description, shareCard.shareUrl);
        }
        if (shareCard.type == 1) {
            addSubscription(model.postListenPopAdCallback(shareCard.imageUrl)
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SBRespHandler<JsonElement>() {
                    }));
        } else if (shareCard.type == 2) {
            addSubscription(model.postContentPopAdCallback(shareCard.imageUrl)
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SBRespHandler<JsonElement>() {
                    }));
        }
    }

    /**
     * Reads playback.id before the view check, so playback must be non-null. Called on service
     * connect when a lesson is already playing, and from renderPlay.
     */
    private void renderPlayback(com.solvilix.listen.learning.extensive.model.Lesson playback) {
        logDebug("render playback info: " + playback.id);
        HomeMainView view = homeView;
        if (view == null) {
            logWarning("render playback info, view is null. ignore");
            return;
        }
        view.showNextLesson(playback);
        // After the next lesson is shown, checkin is enabled; onPlaybackError and pausePlayback
        // disable it again.
        homeView.showEmptyState();
        homeView.setCheckinEnabled(true);
    }

    /**
     * Returns the first tab whose section id matches, or -1 when tabs is null or nothing matches.
     * On a match it also selects that tab in the view, so homeView must be non-null whenever a
     * match is possible.
     */
    private int findSectionIndex(String sectionId) {
        if (tabs == null) {
            return -1;
        }
        for (int i = 0; i < tabs.size(); i++) {
            SectionIdProvider section = tabs.get(i);
            if (TextUtils.equals(section.getSectionId(), sectionId)) {
                homeView.setCurrentTab(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * Applies an optional tab selection that the launching intent carries. It acts only when cmd
     * equals "select_section_id" and the handle flag is not yet true. It runs after each
     * successful load and from onNewIntent.
     */
    private void handleIntentSelection() {
        if (tabs == null) {
            return;
        }
        final Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        if (!TextUtils.equals(intent.getStringExtra("cmd"), "select_section_id")) {
            return;
        }
        if (!intent.getBooleanExtra("cmd_select_section_id_handle", false)) {
            final int index = findSectionIndex(intent.getStringExtra("section_id"));
            // Only an index above 0 counts as handled. A match at index 0 (HomeSectionTwo) stores
            // false, so the same command is tried again on the next load or new intent. A match at
            // index 3 stores true and posts the page switch.
            boolean handled = (index > 0);
            String categoryId = intent.getStringExtra("category_id");
            // Without a category id no click is simulated; findSectionIndex has already selected
            // the tab in the view.
            if (index >= 0 && !TextUtils.isEmpty(categoryId)) {
                // index is -1 when no section matched, and then no tab is clicked.
                onTabClicked(index, categoryId);
            }
            // mark the select command as consumed so it is not applied again
            intent.putExtra("cmd_select_section_id_handle", handled);
            // The posted event has an empty section id, which this class's own SwitchPageEvent
            // handler ignores.
            if (handled) {
                EventBusPoster.postEvent(new SwitchPageEvent(0, ""));
            }
        }
    }

    /**
     * Fetches both pop ad kinds together and reduces them to one ShareCard, or null when neither
     * exists. The card is shown and reported on the main thread.
     */
    private void loadContentPopAd() {
        ListenHomeModel model = getModel();
        if (model == null) {
            return;
        }
        addSubscription(
                Observable.zip(
                        model.fetchListenPopAd().subscribeOn(Schedulers.io()),
                        model.fetchContentPopAd().subscribeOn(Schedulers.io()),
                        new Func2<ListenPopAd, ContentPopAd, ShareCard>() {
                            @Override
                            public ShareCard call(ListenPopAd listenPopAd, ContentPopAd contentPopAd) {
                                // With both missing, null reaches onSuccess, which shows nothing.
                                if (listenPopAd == null && contentPopAd == null) {
                                    return null;
                                }
                                final ShareCard shareCard = new ShareCard();
                                if (listenPopAd != null && contentPopAd != null) {
                                    // The content ad wins only when its priority is strictly
                                    // greater than the listen ad's weight. For example, priority 5
                                    // against weight 5 picks the listen ad (type 1), and priority
                                    // 6 against weight 5 picks the content ad (type 2).
                                    if (contentPopAd.priority > listenPopAd.weight) {
                                        // Ad fields go into the ShareCard fields named here;
                                        // showPopAd reads imageUrl back as the ad id for the
                                        // callback.
                                        shareCard.imageUrl = contentPopAd.id;
                                        shareCard.title = contentPopAd.coverUrl;
                                        shareCard.url = contentPopAd.redirectUrl;
                                        shareCard.type = 2;
                                    } else {
                                        shareCard.imageUrl = listenPopAd.id;
                                        shareCard.title = listenPopAd.imageUrl;
                                        shareCard.url = listenPopAd.redirectUrl;
                                        shareCard.type = 1;
                                        shareCard.description = listenPopAd.title;
                                        shareCard.shareUrl = listenPopAd.userType;
                                    }
                                } else if (listenPopAd != null) {
                                    shareCard.imageUrl = listenPopAd.id;
                                    shareCard.title = listenPopAd.imageUrl;
                                    shareCard.url = listenPopAd.redirectUrl;
                                    shareCard.type = 1;
                                    shareCard.description = listenPopAd.title;
                                    shareCard.shareUrl = listenPopAd.userType;
                                } else {
                                    shareCard.imageUrl = contentPopAd.id;
                                    shareCard.title = contentPopAd.coverUrl;
                                    shareCard.url = contentPopAd.redirectUrl;
                                    shareCard.type = 2;
                                }
                                return shareCard;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SBRespHandler<ShareCard>() {
                            @Override
                            public void onSuccess(ShareCard shareCard) {
                                // Keeps the card for click logging before showing and reporting
                                // it.
                                if (shareCard != null) {
                                    pendingPopAd = shareCard;
                                    homeView.showTopicCard(shareCard);
                                    showPopAd(shareCard);
                                }
                            }
                        }));
    }

    /**
     * Emits a HomeData with the user profile. For a VIP who is not a big member, it chains a
     * second request and emits only after the member bean arrives. For others it emits right away
     * with memberBean null.
     */
    private Observable<HomeData> fetchUserProfileWithMember() {
        return getModel().fetchUserProfile()
                .flatMap(new Func1<UserProfile, Observable<HomeData>>() {
                    @Override
                    public Observable<HomeData> call(UserProfile userProfile) {
                        final HomeData data = new HomeData();
                        data.userProfile = userProfile;
                        // userProfile must be non-null, since its methods are called directly.
                        if (!userProfile.isBigMember() && userProfile.isVip()) {
                            return getModel().fetchHomeMemberBean()
                                    .map(new Func1<HomeMemberLittleTiBigBean, HomeData>() {
                                        @Override
                                        public HomeData call(HomeMemberLittleTiBigBean homeMemberLittleTiBigBean) {
                                            data.memberBean = homeMemberLittleTiBigBean;
                                            return data;
                                        }
                                    });
                        }
                        return Observable.just(data);
                    }
                });
    }

    /**
     * Shows the service's current lesson; does nothing until both the service wrapper and the view
     * exist.
     */
    private void syncLesson() {
        if (coreWrapper == null || homeView == null) {
            return;
        }
        com.solvilix.listen.learning.extensive.model.Lesson lesson = coreWrapper.getLesson();
        homeView.showRecentLesson(lesson);
    }

    /**
     * Shows the error message and turns checkin off; when no view is attached, the error is only
     * logged.
     */
    private void onPlaybackError(int code, String msg) {
        logWarning("playback error, code: " + code + " msg: " + msg);
        if (homeView == null) {
            return;
        }
        homeView.showMessage(msg);
        homeView.setCheckinEnabled(false);
    }

    private void onRemoteError(RemoteException e) {
        logError("remote error", e);
    }

    /**
     * Shared by the section, album and membership callbacks. A delta whose absolute value is under
     * 30 is ignored. Otherwise its sign sets refreshing: -45 gives setRefreshing(false), 30 gives
     * setRefreshing(true), and 20 does nothing.
     */
    private void handleSeekDelta(int delta) {
        if (homeView == null) {
            return;
        }
        int absDelta = Math.abs(delta);
        if (absDelta < 30) {
            return;
        }
        homeView.setRefreshing(delta > 0);
    }

    /**
     * Wraps the service core and sends remote errors to this class's logger. It attaches
     * listenerStub, which onAttached must already have created, and restores any stored countdown.
     * It then applies the night mode setting and, when a lesson is playing, renders it at once.
     */
    private void onServiceConnected(ExtensiveCore core) {
        logInfo("service connected");
        serviceBound = true;
        coreWrapper = new ExtensiveCoreWrapper(core) {
            @Override
            protected void onRemoteError(RemoteException e) {
                HomePresenterImpl.this.onRemoteError(e);
            }
        };
        coreWrapper.addListener(listenerStub);
        // A zero index means no countdown is stored, so none is restored. The stored timestamp is
        // divided by 1000 before it is passed on.
        if (SessionState.getIndex() != 0) {
            coreWrapper.startTimingOff(SessionState.getIndex(), SessionState.getTimestamp() / 1000L);
        }
        boolean nightMode = DayNightModeUtils.shouldUseNightMode();
        coreWrapper.setNightMode(nightMode);
        com.solvilix.listen.learning.extensive.model.Lesson lesson = coreWrapper.getLesson();
        if (lesson != null && coreWrapper.isPlaying()) {
            renderPlayback(lesson);
        }
    }

    /**
     * Drops the wrapper and disables checkin. When no view is attached, it only logs.
     */
    private void onServiceDisconnected() {
        logInfo("service disconnected");
        if (coreWrapper == null || homeView == null) {
            return;
        }
        coreWrapper = null;
        homeView.setCheckinEnabled(false);
    }

    /**
     * Pauses, disables checkin and broadcasts ForceStopEvent so other listeners stop too; this
     * class's own ForceStopEvent handler also disables checkin.
     */
    private void pausePlayback() {
        if (coreWrapper == null || homeView == null) {
            return;
        }
        coreWrapper.pause();
        homeView.setCheckinEnabled(false);
        EventBusPoster.postEvent(new ForceStopEvent());
    }

    /**
     * index must lie within tabs, since tabs.get throws otherwise. Each branch sets which child
     * view is visible by the type of the tab entry. webTab is used in every branch, so clicks need
     * attachActivity to have run. categoryId is null for clicks from the view and set only by
     * intent selection.
     */
    private void onTabClicked(int index, String categoryId) {
        if (homeView == null || tabs == null) {
            logInfo("on tab clicked: mExtensiveHomeView == null");
            return;
        }
        logInfo("on tab clicked: " + index);
        final SectionIdProvider tab = tabs.get(index);
        if (tab instanceof HomeMainView.HomeSectionTwo) {
            homeView.setFooterVisible(true);
            albumView.setVisible(true);
            membershipView.setVisible(false);

            homeView.setTitleVisible(false);
            sectionView.setVisible(false);
            homeView.showEmptyView(true);
            webTab.setTabFocused(false);
        } else if (tab instanceof HomeMainView.HomeSectionOne) {
            homeView.setFooterVisible(false);
            albumView.setVisible(false);
            membershipView.setVisible(true);
            sectionView.setVisible(false);
            homeView.showEmptyView(false);

            membershipPresenter.refresh();
            webTab.setTabFocused(false);
        } else if (tab instanceof HomeWebTab) {
            HomeWebTab homeWebTab = (HomeWebTab) tab;
            homeView.setFooterVisible(false);
            albumView.setVisible(false);
            membershipView.setVisible(false);
            sectionView.setVisible(false);
            homeView.showEmptyView(false);
            homeView.setTitleVisible(false);
            webTab.setTabFocused(true);
            webTab.loadUrl(homeWebTab.redirectUrl);
        } else {
            ListenHomeModel model = getModel();
            if (model != null) {
                model.clearCache();
            }
            homeView.setFooterVisible(false);
            albumView.setVisible(false);
            membershipView.setVisible(false);

            homeView.setTitleVisible(false);
            sectionView.setVisible(true);

            homeView.showEmptyView(false);
            webTab.setTabFocused(false);
            if (sectionPresenter != null && sections != null) {
                sectionPresenter.loadSection((Section) tab, categoryId);
            }
        }
    }

    private void togglePlayback() {
        if (coreWrapper == null) {
            return;
        }
        coreWrapper.toggle();
    }

    /**
     * Sets up the view, its event listener and the three child presenters. Each child gets model,
     * view, user and callback before init. All child views start hidden and are added to homeView,
     * and a loading state shows until sections arrive.
     */
    @Override
    protected void onAttached() {
        homeView = getView(HomeMainView.class);
        homeView.setEventListener(new HomePresenterListener() {

            @Override
            public void onTabSelected(int index) {
                // Tab clicks from the view carry no category id.
                HomePresenterImpl.this.onTabClicked(index, null);
            }

            @Override
            public void onTitleChanged(CharSequence title) {
                ListenEventTracker.getInstance().logNavigationClick(title == null ? null : title.toString());
            }

            @Override
            public void onPopAdRequested() {
                loadContentPopAd();
            }

            @Override
            public void onPopAdClick() {
                if (pendingPopAd != null && !TextUtils.isEmpty(pendingPopAd.description)) {
                    ListenEventTracker.getInstance().logPopUpClickHome(pendingPopAd.description, pendingPopAd.shareUrl);
                }
            }

            @Override
            public void onSectionsRequested() {
                HomePresenterImpl.this.loadSections();
            }

            @Override
            public void onServiceConnected(ExtensiveCore core) {
                HomePresenterImpl.this.onServiceConnected(core);
            }

            @Override
            public void onServiceDisconnected() {
                HomePresenterImpl.this.onServiceDisconnected();
            }

            @Override
            public void onSyncLesson() {
                HomePresenterImpl.this.syncLesson();
            }

            @Override
            public void onToggleRequested() {
                HomePresenterImpl.this.togglePlayback();
            }

            @Override
            public void onPauseRequested() {
                HomePresenterImpl.this.pausePlayback();
            }
        });
        // The section list presenter uses CourseListPresenter; its view starts hidden and only the
        // final branch of onTabClicked shows it.
        sectionPresenter = new CourseListPresenter();
        sectionPresenter.setModel(createModel(SectionModelImpl.class));
        sectionView = createView(SectionViewImpl.class);
        sectionPresenter.setView(sectionView);
        sectionPresenter.setUser(getUser());
        sectionPresenter.setListener(this::onSeekRequested);
        sectionPresenter.init();

        albumPresenter = new AlbumPresenterImpl();
        albumPresenter.setModel(createModel(AlbumModelImpl.class));
        albumView = createView(AlbumViewImpl.class);
        albumPresenter.setView(albumView);
        albumPresenter.setUser(getUser());
        // Album callbacks pass scroll deltas to the shared threshold, forward scroll enabling to
        // the view and pass checkin status changes to two view methods.
        albumPresenter.setCallback(new AlbumPresenter.Callback2() {
            @Override
            public void onItemSelected(int delta) {
                handleSeekDelta(delta);
            }

            @Override
            public void onScrollChanged(boolean enable, NestedScrollView scrollViewProvider) {
                if (HomePresenterImpl.this.homeView == null) {
                    return;
                }
                HomePresenterImpl.this.homeView.enableScroll(enable, scrollViewProvider);
            }

            @Override
            public void onCheckinStatusChanged(CheckinStatus status) {
                if (HomePresenterImpl.this.homeView != null) {
                    homeView.updateCheckinStatus(status);
                }
                if (HomePresenterImpl.this.homeView != null) {
                    HomePresenterImpl.this.homeView.showCheckinStatus(status);
                }

            }
        });
        albumPresenter.init();

        membershipPresenter = new MembershipPresenterImpl();
        membershipPresenter.setModel(createModel(MembershipModelImpl.class));
        membershipView = createView(MembershipViewForWebImpl.class);
        membershipPresenter.setView(membershipView);
        membershipPresenter.setUser(getUser());
        membershipPresenter.setCallback(new MembershipPresenterCallback() {
            @Override
            public void onPositionChanged(int delta) {
                handleSeekDelta(delta);
            }

            // Membership content visibility drives whether the home title is shown.
            @Override
            public void onVisibilityChanged(boolean visible) {
                HomePresenterImpl.this.homeView.setTitleVisible(visible);
            }
        });
        membershipPresenter.init();

        // All child views start hidden; onTabClicked makes the chosen one visible.
        sectionView.setVisible(false);
        albumView.setVisible(false);
        membershipView.setVisible(false);

        // The album's RecyclerView is bound to the home view before the child views are added.
        homeView.bindRecyclerView(albumView.getRecyclerView());
        homeView.addView(albumView.getView());
        homeView.addView(sectionView.getView());
        homeView.addView(membershipView.getView());

        // Created here so onServiceConnected can attach it; onDetached releases it and removes it
        // from the wrapper.
        listenerStub = new HomeListenerStub();
        homeView.showLoading();
        EventBusPoster.postDelayedEvent(this);
        homeView.clearContent();
    }

    /**
     * Detaches the children, releases the listener stub and removes it from the wrapper if one
     * exists. The page refreshes only if the service was ever bound, and settings are reset. The
     * view fields are cleared last so later callbacks see null and return.
     */
    @Override
    protected void onDetached() {
        albumPresenter.detach();
        sectionPresenter.detach();
        membershipPresenter.detach();
        EventBusPoster.postEventAsync(this);
        if (listenerStub != null) {
            listenerStub.release();
        }
        if (coreWrapper != null && listenerStub != null) {
            coreWrapper.removeListener(listenerStub);
        }
        if (homeView != null && serviceBound) {
            homeView.refreshPage();
        }
        ListenSettings.reset();
        homeView = null;
        albumView = null;
        sectionView = null;
    }

    /**
     * Switching navigation to the home tab releases the model when one is present.
     */
    public void onEventMainThread(NavigationSwitchEvent switchEvent) {
        if (switchEvent.position == NavigationSwitchEvent.TAB_HOME && getModel() != null) {
            getModel().release();
        }
    }

    /**
     * Selection reads activity.getIntent() rather than the intent passed in, so a new intent only
     * takes effect once it is set on the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        handleIntentSelection();
    }

    /**
     * Must follow onAttached, since homeView is used here. activity is stored before loadSections
     * because buildSections reads it. The web tab starts unfocused, and its container is handed to
     * the caller once it has been added.
     */
    @Override
    public void attachActivity(Activity activity, WebContainerCallback containerProvider) {
        this.activity = activity;
        loadSections();
        webTab = new HomeWebPage(activity);
        webTab.setTabFocused(false);
        homeView.addView(webTab.getRootView());
        containerProvider.onContainerReady(webTab.getWebViewContainer());

        getModel().release();
    }

    /**
     * An empty section id is ignored, including the one handleIntentSelection posts. Otherwise the
     * matching tab is selected in the view through findSectionIndex, without running onTabClicked.
     */
    public void onEventMainThread(SwitchPageEvent event) {
        final String sectionId = event.getSectionId();
        if (TextUtils.isEmpty(sectionId)) {
            return;
        }
        findSectionIndex(sectionId);
    }

    /**
     * Disables checkin whenever ForceStopEvent reaches this handler, including the one
     * pausePlayback posts.
     */
    public void onEventMainThread(ForceStopEvent event) {
        homeView.setCheckinEnabled(false);
    }

    /**
     * Listener registered with the playback core that passes callbacks to the home view, the album
     * presenter, SessionState and the event bus. Each view access is guarded because callbacks can
     * arrive after onDetached.
     */
    private class HomeListenerStub extends ExtensiveListenerStub {
        public HomeListenerStub() {
            super("Home");
        }

        @Override
        public void renderBuffering(boolean isBuffering) {
        }

        @Override
        protected void renderCompleted(com.solvilix.listen.learning.extensive.model.Lesson lesson) {
            if (homeView != null) {
                homeView.hideErrorView();
            }
        }

        @Override
        protected void renderLessonCompleted(com.solvilix.listen.learning.extensive.model.Lesson playback) {
            // A completed lesson is passed to the album view as a lesson click.
            if (albumView != null) {
                albumView.onLessonClick(playback);
            }
        }

        /**
         * Countdown end clears the stored index and timestamp, so a later service connection
         * restores nothing.
         */
        @Override
        public void renderCountDownFinish() {
            SessionState.reset();
        }

        @Override
        public void renderCountDownTick(int index, long timestamp) {
            // Each tick stores index and timestamp in SessionState, which onServiceConnected uses
            // to restore the countdown.
            SessionState.setIndex(index);
            SessionState.setTimestamp(timestamp);
        }

        @Override
        public void renderError(int code, String msg) {
            onPlaybackError(code, msg);
        }

        @Override
        public void renderLearningStatusChanged(long durationSec, long taskDurationSec) {
            // One status change updates three places: the shared event posted on the bus, the
            // album's used time and the view's timer.
            logInfo("learning status changed");
            if (learnStatusEvent != null) {
                learnStatusEvent.durationSec = durationSec;
                learnStatusEvent.taskDurationSec = taskDurationSec;
                EventBusPoster.postEvent(learnStatusEvent);
            }
            if (albumPresenter != null) {
                albumPresenter.updateUsedTime(durationSec, taskDurationSec);
            }
            if (homeView != null) {
                homeView.showTimer(durationSec, taskDurationSec);
            }
        }

        @Override
        public void renderPause() {
            if (homeView != null) {
                homeView.hideErrorView();
            }
        }

        @Override
        public void renderPlay(com.solvilix.listen.learning.extensive.model.Lesson playback) {
            renderPlayback(playback);
        }

        @Override
        public void renderSeek(long progress, long duration) {
            if (homeView != null) {
                homeView.showCountdown(progress, duration);
            }
        }

        /**
         * A shutdown countdown also clears the stored session state.
         */
        @Override
        public void renderShutDownCountDown() {
            SessionState.reset();
        }
    }


}
