/*
 * Presents a five-page home screen. The pages are a home page and a plan page, each with its own
 * presenter, model and view, an academy page, a discovery page, and a mine section built from menu
 * fragments. onAttached builds all of them and wires the view's page lookup, page selection and
 * search events. loadData then starts the home and plan loads and fetches the post icon together
 * with search suggestions. Every web container the pages report through containerCallback is kept
 * in one list, and the activity lifecycle, state, intent, result and permission calls are passed
 * on to each entry of it. onDetached tears the pages down and empties that list.
 */
package home2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.biz.app.sdk.home.user.api.model.BigMemberUserPrivilege;
import com.solvilix.biz.app.sdk.home.user.content.GridMineContent;
import com.solvilix.biz.app.sdk.home.user.content.MineBuilder;
import com.solvilix.biz.app.sdk.home.user.content.MineMoreSection;
import com.solvilix.biz.app.sdk.home.user.content.ProfileContent;
import com.solvilix.biz.app.sdk.home.user.privacy.PrivacySettingsActivity;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.listen.common.MediaPlayerHelper;
import com.solvilix.listen.common.api.KtListenApi;
import com.solvilix.listen.common.api.service.KtListenApiService;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.PostIcon;
import com.solvilix.listen.common.model.SearchCipherBean;
import com.solvilix.listen.common.web.ListenerBackListener;
import com.solvilix.listen.feedback.FeedbackIntents;
import com.solvilix.listen.home.academy.AcademyView;
import com.solvilix.listen.home.discovery.DiscoveryWebController;
import com.solvilix.listen.home.main.thiz.model.HomeModelImpl;
import com.solvilix.listen.home.main.thiz.presenter.HomePresenterImpl;
import com.solvilix.listen.home.main.thiz.view.HomeMainView;
import com.solvilix.listen.home.main.thiz.view.HomeViewImpl;
import com.solvilix.listen.home.plan.model.PlanModelImpl;
import com.solvilix.listen.home.plan.presenter.PlanPresenter;
import com.solvilix.listen.home.plan.presenter.PlanPresenterImpl;
import com.solvilix.listen.home.plan.view.PlanView;
import com.solvilix.listen.home.plan.view.PlanViewImpl;
import com.solvilix.listen.home.thiz.event.SwitchPageEvent;
import com.solvilix.listen.setting.activity.SettingActivity;

import java.util.ArrayList;
import java.util.List;

import abtest.AbTestFlag;
import app.config.flags.LegacyFlag;
import app.config.flags.TabOnlyFlag;
import app.config.flags.ViplessonPopupFlag;
import app.config.flags.YesNoFlag;
import app.config.flags.YesNoFlagTwo;
import app.eventbus.EventBusPoster;
import app.mine.ui.MineActionListener;
import app.mine.ui.MineListenerUtils;
import app.user.menu.MineMenuBuilder;
import app.mine.ui.MineView;
import app.user.menu.VipCardView;
import base.Callback;
import home.ListenHomeModel;
import listen.post.PostIconView;
import privacy.mvp.PrivacyPresenter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import app.listen.task.VoidTask;
import ui.base.BaseFragment;
import webview.WebContainerCallback;

public class HomePresenter extends PrivacyPresenter<ListenHomeModel, PostIconView> implements HomeContract {

    /**
     * Host activity, used as the context for every page and menu and to start every screen opened
     * from here.
     */
    private final Activity activity;

    private PostIconView homeView;

    /**
     * Fully qualified because its simple name is the same as this class; it drives the page shown
     * at position 0.
     */
    private com.solvilix.listen.home.main.thiz.presenter.HomePresenter homePresenter;

    private HomeMainView homeFragment;

    private PlanPresenter planPresenter;

    private PlanView planFragment;

    /**
     * Mine section shown at position 4 and for any position outside 0 to 3; null before initMenu
     * runs and after onDetached.
     */
    private MineView profileSection;

    /**
     * Index of the previously selected page; it starts at 0, and onPageSelected overwrites it only
     * after using the old value to decide which page to hide.
     */
    private int currentPage;

    private AcademyView academyPage;

    private DiscoveryWebController discoveryPage;

    /**
     * Every web container reported through containerCallback, in arrival order; the lifecycle
     * methods below call each one, and onDetached empties the list.
     */
    private final List<BayWebViewContainer> containers = new ArrayList<>();

    /**
     * Null until the first search load succeeds; it then holds only non-null, non-hidden entries,
     * which onSearch uses to map a keyword to a redirect URL.
     */
    private List<SearchCipherBean> searchEntries = null;

    /**
     * Given to the academy and discovery pages and, in loadData, to the home presenter, so their
     * containers end up in the list.
     */
    private WebContainerCallback containerCallback = new WebContainerCallback() {
        @Override
        public void onContainerReady(BayWebViewContainer webContainer) {
            containers.add(webContainer);
        }
    };

    /**
     * Only stores the activity; pages and sub-presenters are built later, in onAttached.
     */
    public HomePresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the mine section with lazy loading and with its items in the order they are added:
     * profile header, VIP card, mine entries, grid, then settings. The settings button opens
     * SettingActivity, and a grid cell click is handed to MineListenerUtils together with this
     * listener.
     */
    private void initMenu() {
        profileSection = new MineView.MineViewBuilder(activity)
                .setLazyLoad(true)
                .setSettingsClickedListener(new MineActionListener() {
                    @Override
                    public void onSettingsClicked() {
                        activity.startActivity(new Intent(activity, SettingActivity.class));
                    }

                    @Override
                    public void onCellClicked(GridMineContent.GridMineCell cell) {
                        MineListenerUtils.notifyListener(this, cell);
                    }
                })
                .addItem(buildProfileMenu())
                .addItem(new VipCardView(activity))
                .addItem(buildMineMenu())
                .addItem(MineMenuBuilder.buildMineGrid(activity))
                .addItem(buildSettingsMenu())
                .build();
    }

    private void initSubPages() {
        // One back listener shared by both web pages: it calls the Callback found for VoidTask
        // with null, and does nothing when none is found.
        ListenerBackListener.OnBackListener backListener = new ListenerBackListener.OnBackListener() {
            @Override
            public void onBack() {
                Callback callback = findCallback(VoidTask.class);
                if (callback != null) {
                    callback.call(null);
                }
            }
        };
        // Both pages get containerCallback, so any web container they create is added to
        // containers.
        academyPage = new AcademyView(activity, backListener, containerCallback);
        discoveryPage = new DiscoveryWebController(activity, backListener, containerCallback);
    }

    /**
     * Mine entries for coupons, coins, courses and orders, added in that order.
     */
    private BaseFragment buildMineMenu() {
        return new MineBuilder(activity)
                .addCouponEntry()
                .addCoinsEntry()
                .addCourseEntry()
                .addOrderEntry()
                .build();
    }

    /**
     * Only the feedback and privacy items get their own listener; the other items are added
     * without one.
     */
    private BaseFragment buildSettingsMenu() {
        return new MineMoreSection(activity)
                .addCredentialsItem()
                .addCampaignItem()
                .addFeedbackItem(new MineActionListener() {
                    @Override
                    public void onSettingsClicked() {
                        // Fetches the feedback URL on an IO thread and handles the answer on the
                        // main thread. A failed response falls back to the plain feedback intent,
                        // so a feedback screen still opens.
                        KtListenApiService.getInstance().fetchFeedBackUrl()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SBRespHandler<KtListenApi.FeedBackData>() {
                                    @Override
                                    public void onSuccess(KtListenApi.FeedBackData data) {
                                        activity.startActivity(FeedbackIntents.createFeedbackIntentForUrl(activity, data.getUrl()));
                                    }

                                    @Override
                                    public void onFailure(RespException e) {
                                        activity.startActivity(FeedbackIntents.createFeedbackIntent(activity));
                                    }
                                });

                    }

                    @Override
                    public void onCellClicked(GridMineContent.GridMineCell cell) {
                        MineListenerUtils.notifyListener(this, cell);
                    }
                })
                // 个人—隐私 板块
                .addPrivacyItem(new MineActionListener() {
                    @Override
                    public void onSettingsClicked() {
                        activity.startActivity(PrivacySettingsActivity.newIntent(activity, false, null));
                    }

                    @Override
                    public void onCellClicked(GridMineContent.GridMineCell cell) {
                        MineListenerUtils.notifyListener(this, cell);
                    }
                })
                .addLearningExperienceItem()
                .addCopyrightItem()
                .addMarketCommentItem()
                .build();
    }

    /**
     * 创建顶部个人信息板块
     */
    private BaseFragment buildProfileMenu() {
        // Each time the profile header is bound, the big-member privilege is requested; success
        // sets effect 2 on that profile and failure sets 0.
        return new ProfileContent.ProfileBuilder(activity)
                .setListener(new ProfileContent.ProfileListener() {
                    @Override
                    public void onBound(final ProfileContent profile) {
                        // 大会员特权
                        addSubscription(getModel()
                                .fetchBigMemberPrivilege(activity)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(SBRespController.create(activity, new com.solvilix.base.http.resp.v3.sb.SBRespHandler<BigMemberUserPrivilege>() {

                                    @Override
                                    public void onSuccess(BigMemberUserPrivilege data) {
                                        profile.setEffect(2);
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                        profile.setEffect(0);
                                    }
                                })));
                    }
                })
                .build();
    }

    private void loadSearchEntries() {
        ListenHomeModel model = getModel();
        // Without a model nothing is requested.
        if (model == null) {
            return;
        }
        // zip waits for both requests, each run on an IO thread, and combines one result from each
        // into a HomeData. If either request fails, the combined stream fails and neither the icon
        // nor the tags are shown.
        Observable<ListenHomeModel.HomeData> observable = Observable.zip(
                model.fetchPostIcon().subscribeOn(Schedulers.io()),
                model.fetchSearchEntries().subscribeOn(Schedulers.io()),
                new Func2<PostIcon, Page<SearchCipherBean>, ListenHomeModel.HomeData>() {
                    @Override
                    public ListenHomeModel.HomeData call(PostIcon postIcon, Page<SearchCipherBean> searchPage) {
                        ListenHomeModel.HomeData data = new ListenHomeModel.HomeData();
                        data.postIcon = postIcon;
                        List<SearchCipherBean> list = new ArrayList<>();
                        // A null page or a null object list gives an empty list; null and hidden
                        // entries are dropped, so later readers see only visible ones.
                        if (searchPage != null && searchPage.objects != null) {
                            for (SearchCipherBean entry : searchPage.objects) {
                                if (entry != null && !entry.isHidden()) {
                                    list.add(entry);
                                }
                            }
                        }
                        data.searchEntries = list;
                        return data;
                    }
                }
        );

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<ListenHomeModel.HomeData>() {
                    @Override
                    public void onSuccess(ListenHomeModel.HomeData data) {
                        // onDetached sets homeView to null, so a result that arrives afterwards is
                        // dropped, searchEntries included.
                        if (homeView == null) {
                            return;
                        }
                        // Assigned on the main thread, where onSearch reads it.
                        searchEntries = data.searchEntries;
                        homeView.showIcon(data.postIcon);
                        // The icon is shown even when there are no entries; setTags is skipped for
                        // an empty list.
                        if (data.searchEntries == null || data.searchEntries.isEmpty()) {
                            return;
                        }
                        // One tag per entry, in entry order, taken from its content; for example,
                        // entries with contents A and B give the tags [A, B].
                        List<String> tags = new ArrayList<>();
                        for (SearchCipherBean entry : data.searchEntries) {
                            if (entry == null) {
                                continue;
                            }
                            tags.add(entry.getContent());
                        }
                        homeView.setTags(tags);
                    }
                }));
    }

    private void loadUserApplets() {
        // There is no observeOn here, so nothing moves saveUserApplets onto the main thread; it
        // runs on whichever thread delivers the response.
        addSubscription(getModel()
                .fetchUserApplets()
                .subscribeOn(Schedulers.io())
                .subscribe(new SBRespHandler<UserAppletList>() {
                    @Override
                    public void onSuccess(UserAppletList appletList) {
                        getModel().saveUserApplets(appletList);
                    }
                })
        );
    }

    @Override
    protected void onAttached() {
        // Must come first, because the listener and the clear call below use homeView.
        homeView = getView(PostIconView.class);
        initSubPages();
        homeView.setEventListener(new HomePageCallback() {
            @Override
            public View getPageView(int position) {
                // Positions 0 to 3 map to home, plan, academy and discovery; any other position,
                // not only 4, gets the mine section. A page that is not built yet gives null.
                if (position == 0) {
                    return homeFragment == null ? null : homeFragment.getView();
                } else if (position == 1) {
                    return planFragment == null ? null : planFragment.getView();
                } else if (position == 2) {
                    return academyPage == null ? null : academyPage.getView();
                } else if (position == 3) {
                    return discoveryPage == null ? null : discoveryPage.getView();
                } else {
                    return profileSection == null ? null : profileSection.getView();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // A page is activated when it becomes selected and is deactivated only when it is
                // the page just left. For example, moving from 0 to 2 dismisses the home dialog
                // and resumes academy, and then moving from 2 to 3 pauses academy and resumes
                // discovery. Selecting the current page again runs its activation again.
                if (position == 4 && profileSection != null) {
                    profileSection.show();
                } else if (currentPage == 4 && profileSection != null) {
                    profileSection.onHide();
                }
                if (position == 0 && homeFragment != null) {
                    // Passes the index of the page being left, not the new one.
                    homeFragment.showPlanCount(currentPage);
                } else if (currentPage == 0 && homeFragment != null) {
                    homeFragment.dismissDialog();
                }
                // Unlike the branches above, these have no null check and rely on initSubPages
                // having built both pages before this listener is set.
                if (position == 2) {
                    academyPage.resume();
                } else if (currentPage == 2) {
                    academyPage.onPause();
                }
                if (position == 3) {
                    discoveryPage.onResume();
                } else if (currentPage == 3) {
                    discoveryPage.onPause();
                }
                // Updated last, so the checks above still see the previous page.
                currentPage = position;
            }

            @Override
            public void onSearch(String keyword) {
                // The first entry whose content equals the keyword supplies the redirect URL, and
                // with no match the URL passed is null; TextUtils.equals also treats two nulls as
                // equal. Before any entries have loaded this step is skipped, but the search is
                // still recorded.
                if (searchEntries != null) {
                    String redirectUrl = null;
                    for (SearchCipherBean bean : searchEntries) {
                        if (TextUtils.equals(keyword, bean.getContent())) {
                            redirectUrl = bean.getRedirectUrl();
                            break;
                        }
                    }
                    homeView.setIconUrls(keyword, redirectUrl);
                }
                if (getModel() != null) {
                    getModel().recordSearch(keyword);
                }
            }
        });

        // The home and plan pages are set up the same way: presenter, then model, view and
        // context, and init runs only after all three are set.
        homePresenter = new HomePresenterImpl();
        homePresenter.setModel(createModel(HomeModelImpl.class));
        homeFragment = createView(HomeViewImpl.class);
        homePresenter.setView(homeFragment);
        homePresenter.setContext(getContext());
        homePresenter.init();
        planPresenter = new PlanPresenterImpl();
        planPresenter.setModel(createModel(PlanModelImpl.class));
        planFragment = createView(PlanViewImpl.class);
        planPresenter.setView(planFragment);
        planPresenter.setContext(getContext());
        planPresenter.init();
        // 初始化菜单
        initMenu();
        // Runs after every page and the menu have been built.
        homeView.clear();
        homeFragment.showPlanCount(0);
        EventBusPoster.postDelayedEvent(this);
    }

    @Override
    protected void onDetached() {
        // Here containers are only dropped from the list, not destroyed; exit is where they get
        // destroyed.
        containers.clear();
        if (academyPage != null) {
            academyPage.destroy();
        }
        if (discoveryPage != null) {
            discoveryPage.release();
        }
        // From here on, late search results are ignored by the null check in loadSearchEntries.
        homeView = null;
        // Assumes onAttached has run, since that is where both sub-presenters are created.
        homePresenter.detach();
        planPresenter.detach();
        if (profileSection != null) {
            profileSection.release();
            profileSection = null;
        }
        EventBusPoster.postEventAsync(this);
    }

    // 以下为页面生命周期方法
    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Only containers already reported are restored; a container reported later does not
        // receive this state.
        for (BayWebViewContainer container : containers) {
            container.restoreState(savedInstanceState);
        }
    }

    @Override
    public void loadData() {
        // Needs onAttached to have run first. The home presenter gets containerCallback here so
        // that its containers join the list, and search data is loaded last.
        homePresenter.attachActivity(activity, containerCallback);
        planPresenter.loadData();
        // 搜索
        loadSearchEntries();
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        // Every container writes into the same Bundle.
        for (BayWebViewContainer container : containers) {
            container.saveState(savedInstanceState);
        }
    }

    @Override
    public void pause() {
        for (BayWebViewContainer container : containers) {
            container.pause();
        }
    }

    @Override
    public void resume() {
        for (BayWebViewContainer container : containers) {
            container.resume();
        }
    }

    @Override
    public void stop() {
        for (BayWebViewContainer container : containers) {
            container.stop();
        }
    }

    @Override
    public void initSdks() {
        // Resets a fixed set of stored flags and the media player config for this activity, one
        // call each.
        ViplessonPopupFlag.INSTANCE.resetPopup(activity);
        LegacyFlag.INSTANCE.markOld(activity);
        YesNoFlagTwo.INSTANCE.resetNo(activity);
        YesNoFlag.INSTANCE.resetNo(activity);
        MediaPlayerHelper.clearPlayerConfig(activity);
        TabOnlyFlag.INSTANCE.resetTabOnly(activity);
        AbTestFlag.INSTANCE.reset(activity);
    }

    @Override
    public boolean canGoBack() {
        // True as soon as one container can go back; false when the list is empty.
        for (BayWebViewContainer container : containers) {
            if (container.canGoBack()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void hideTabs() {
        // Shows the academy page and activates the discovery page, each only if it has been built.
        if (academyPage != null) {
            academyPage.show();
        }
        if (discoveryPage != null) {
            discoveryPage.onActivated();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The containers get the intent before the home presenter does.
        for (BayWebViewContainer container : containers) {
            container.onNewIntent(intent);
        }
        homePresenter.onNewIntent(intent);
    }

    @Override
    public void exit() {
        // The mine section is refreshed, then every container is destroyed but left in the list.
        if (profileSection != null) {
            profileSection.refresh();
        }
        for (BayWebViewContainer container : containers) {
            container.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BayWebViewContainer container : containers) {
            container.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onEventMainThread(SwitchPageEvent event) {
        // Passes the event's route position to the home view as its max count.
        homeView.setMaxCount(event.getRoutePos());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BayWebViewContainer container : containers) {
            container.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void handleIntent(Intent intent, Bundle savedInstanceState) {
        for (BayWebViewContainer container : containers) {
            container.handleIntent(intent, savedInstanceState);
        }
    }

    @Override
    public void fetchApplets() {
        loadUserApplets();
    }

    @Override
    public void selectTab(int index) {
        // Only the mine section is told the tab index.
        if (profileSection != null) {
            profileSection.onHiddenChanged(index);
        }
    }

    @Override
    public void suspend() {
        for (BayWebViewContainer container : containers) {
            container.suspend();
        }
    }

}
