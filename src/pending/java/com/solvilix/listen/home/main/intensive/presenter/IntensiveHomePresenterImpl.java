/*
 * Loads and renders the intensive-listening home page. start fetches the test level, whose ratio
 * is saved through the model. It also loads banners, echo items, bundles and user bundles together
 * into one HomeData, which is kept in a field and turned into view sections by the build methods.
 * Bundles the user has joined go to the course section; the rest become level cards or plan cards
 * in a flat item list. onAttach must run before loading because it sets the view. A later
 * SyncEvent refetches only the user bundles and redraws the page from the kept HomeData.
 */
package com.solvilix.listen.home.main.intensive.presenter;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Keep;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.error.ErrorUtils;
import com.solvilix.biz.common.mvp3.BaseMvpPresenter;
import com.solvilix.biz.common.utils.EventBus;
import com.solvilix.lib.log.AppLogger;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.BannerInfo;
import com.solvilix.listen.common.model.EchoEnglishRes;
import com.solvilix.listen.common.model.IntensiveBundle;
import com.solvilix.listen.common.model.IntensiveUserBundle;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.TestLevel;
import com.solvilix.listen.home.main.intensive.adapter.data.BannerItem;
import com.solvilix.listen.home.main.intensive.adapter.data.IntensiveBundleItem;
import com.solvilix.listen.home.main.intensive.adapter.delegate.BannerSectionItem;
import com.solvilix.listen.home.main.intensive.adapter.delegate.BundleSectionItem;
import com.solvilix.listen.home.main.intensive.adapter.delegate.DividerItem;
import com.solvilix.listen.home.main.intensive.adapter.delegate.EchoSectionItem;
import com.solvilix.listen.home.main.intensive.adapter.delegate.LevelCardItem;
import com.solvilix.listen.home.main.intensive.adapter.delegate.LevelHeaderItem;
import com.solvilix.listen.home.main.intensive.adapter.delegate.PlanCardItem;
import com.solvilix.listen.home.main.intensive.model.IntensiveHomeModel;
import com.solvilix.listen.home.main.intensive.view.IntensiveHomeView;
import com.solvilix.listen.home.thiz.event.SyncEvent;
import com.solvilix.ui.cview.rv.RvItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

public class IntensiveHomePresenterImpl extends BaseMvpPresenter<IntensiveHomeModel, IntensiveHomeView> implements IntensiveHomePresenter {
    /**
     * Set in onAttach and cleared in onDetach. Asynchronous callbacks check it for null because a
     * response can arrive after the view has detached.
     */
    private IntensiveHomeView view;
    /**
     * Replaced on the main thread after each load; the sync path rebuilds from it, so it keeps the
     * last loaded banners, echo items and bundles.
     */
    private HomeData homeData;


    /**
     * Starts with an empty HomeData rather than null. A SyncEvent that arrives before the first
     * load therefore passes the null check and renders empty sections built from null lists.
     */
    public IntensiveHomePresenterImpl(){
        homeData = new HomeData();
    }

    /**
     * Runs independently of the home data load. On success the ratio from the test level's setting
     * is persisted through the model, and nothing is shown on the view.
     */
    private void loadTestLevel() {
        addSubscription(getModel().getTestLevel().b(Schedulers.d())
                .a(AndroidSchedulers.a())
                .b(new SBRespHandler<TestLevel>() {
                    @Override
                    public void onSuccess(TestLevel testLevel) {
                        getModel().saveRatio(testLevel.setting.ratio);
                    }
                }));
    }

    @Override
    public void start() {
        // The two loads are not ordered against each other, and each subscription is registered
        // through addSubscription.
        loadTestLevel();
        loadHomeData();
    }

    /**
     * Holds the raw lists from one load. banners and echoInfos are null when their requests
     * failed, and the sync path replaces userBundles in place.
     */
    public static class HomeData{
        List<BannerInfo> banners;
        List<EchoEnglishRes.EchoEnglishInfo> echoInfos;

        List<IntensiveBundle> bundles;
        List<IntensiveUserBundle> userBundles;
    }

    /**
     * view must already be set, because showLoading is called on it without a null check.
     */
    private void loadHomeData(){
        Observable getUserBundleObs = getModel().getUserBundles();
        Observable getBundleObs = getModel().getBundles();

        view.showLoading();

        // The banner and echo sources are wrapped so that their errors turn into null values. The
        // bundle and user bundle sources are not wrapped, so an error from either of those reaches
        // onFailure instead.
        addSubscription(Observable.a(fetchBanners(), fetchEchoEnglish(), getBundleObs, getUserBundleObs,
                new Func4<Page<BannerInfo>, EchoEnglishRes, Page<IntensiveBundle>, Page<IntensiveUserBundle>, HomeData>() {

                    @Override
                    public HomeData call(Page<BannerInfo> bannerInfos, EchoEnglishRes echoEnglishRes, Page<IntensiveBundle> bundles, Page<IntensiveUserBundle> bundles2) {
                        HomeData data = new HomeData();
                        // These two pages are guarded because their wrappers emit null on error.
                        data.banners = bannerInfos==null ? null : bannerInfos.objects;
                        data.echoInfos = echoEnglishRes!=null ? echoEnglishRes.objects:null;
                        data.bundles = bundles.objects;
                        data.userBundles = bundles2.objects;
                        return data;
                    }
                })
                .b(Schedulers.d())
                .a(AndroidSchedulers.a())
                .b(new SBRespHandler<HomeData>() {
                    @Override
                    public void onSuccess(HomeData o) {
                        // Stored before rendering so that a later SyncEvent can rebuild the page
                        // from the same banners, echo items and bundles.
                        homeData = o;
                        handleHomeData(o);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Clearing first removes the loading state and any stale sections. The
                        // message is shown only when ErrorUtils allows it for this exception.
                        if(view!=null){
                            view.clear();
                        }
                        if(ErrorUtils.shouldShowMessage(e)&&view!=null){
                            view.showError(e.getMessage());
                        }
                    }

                    // Clears the view, then shows the sections in a fixed order: banner, echo, the
                    // joined-course section, then the flat item list.
                    private void handleHomeData(HomeData data){
                        if(view!=null) {
                            view.clear();
                            view.showBannerSection(buildBannerSection(data));
                            view.showEchoSection(buildEchoSection(data));

                            Pair<BundleSectionItem.MyCourseData, List<RvItem>> p = buildBundleItems(data);
                            view.showBundleSection(p.first);
                            view.showItems(p.second);
                        }
                    }
                })
        );
    }

    /**
     * Splits bundles into the user's joined courses and a flat list of rows. For example, take
     * bundle A (joined), bundle B (category 精品课程, level 中阶) and bundle C (category 习惯养成计划). The
     * result is one course entry for A, plus the items divider, 中阶 header, B card, divider, C plan
     * card.
     */
    private Pair<BundleSectionItem.MyCourseData, List<RvItem>> buildBundleItems(HomeData data){

        List<RvItem> items = new ArrayList<>();
        // Keyed by bundleId. If two user bundles share an id, the later one wins.
        Map<String, IntensiveUserBundle> userBundleMap = new HashMap<>();
        if(data.userBundles !=null &&!data.userBundles.isEmpty()) {
            for (IntensiveUserBundle userBundle : data.userBundles) {
                    userBundleMap.put(userBundle.bundleId, userBundle);
            }
        }

        Map<String, List<RvItem>> levelBundleMap = new HashMap<>();
        List<RvItem> planBundleItems = new ArrayList<>();

        BundleSectionItem.MyCourseData springBundleSection = new BundleSectionItem.MyCourseData();
        springBundleSection.entries = new ArrayList<>();
        if(data.bundles!=null &&!data.bundles.isEmpty()) {
            for (IntensiveBundle bundle : data.bundles) {
                  // Null bundles are skipped, so IntensiveBundleItem.from never receives one.
                  if(bundle==null){
                      continue;
                  }
                  IntensiveBundleItem item = IntensiveBundleItem.from(bundle);

                  // A bundle with a matching user bundle goes only to the course section and never
                  // also appears as a card.
                  if(userBundleMap.containsKey(item.bundleId)){
                      IntensiveUserBundle userBundle = userBundleMap.get(item.bundleId);

                      BundleSectionItem.MyCourseData.BundleEntry entry = new BundleSectionItem.MyCourseData.BundleEntry();
                      entry.item = item;
                      // When the mapped value is null, the entry keeps its default counts.
                      if(userBundle!=null){
                          entry.learnedCount = userBundle.countTopicsLearned;
                          entry.plannedCount = userBundle.countTopicsTotalPlanned;
                      }
                      springBundleSection.entries.add(entry);
                  }else {
                      // Bundles whose category matches neither literal are left out of both the
                      // course section and the item list.
                      if (TextUtils.equals(item.category, "精品课程")) {
                          LevelCardItem.LevelCardData levelCardData = new LevelCardItem.LevelCardData(1);
                          levelCardData.item = item;
                          // Cards are grouped by the level string, and within each level they keep
                          // the order in which the bundles arrived.
                          List<RvItem> cards = levelBundleMap.get(item.level);
                          if (cards == null) {
                              cards = new ArrayList<>();
                              levelBundleMap.put(item.level, cards);
                          }

                          cards.add(levelCardData);
                      } else if (TextUtils.equals(item.category, "习惯养成计划")) {
                          PlanCardItem.PlanCardData planCardData = new PlanCardItem.PlanCardData(4);
                          planCardData.item = item;
                          // Alternates by position among plan cards: the first gets true (size 0),
                          // the second false (size 1), the third true (size 2).
                          planCardData.evenIndex = planBundleItems.size() % 2 == 0;
                          planBundleItems.add(planCardData);
                      }
                  }
            }
        }

        // Levels are emitted in the fixed order 初阶, 中阶, 高阶, each with its header only when it has
        // cards. Cards grouped under any other level string are not added here.
        if (!levelBundleMap.isEmpty()){
            DividerItem.DividerData divider = new DividerItem.DividerData(3);
            divider.imageRes = R.drawable.bg_intensive_60_days;
            divider.linkUrl = "https://mp.weixin.qq.com/s/GIQnvTGs3Qg46e94pubqpQ";

            items.add(divider);

            List<RvItem> levelItems = levelBundleMap.get("初阶");
            if(levelItems!=null && !levelItems.isEmpty()){
                LevelHeaderItem.LevelHeaderData header = new LevelHeaderItem.LevelHeaderData(2);
                header.title = "初阶";
                header.subtitle = "高中英语水平";
                header.description = "单词量：4k-6k  语速：< 180词/min";
                items.add(header);
                items.addAll(levelItems);
            }

            levelItems = levelBundleMap.get("中阶");
            if(levelItems!=null && !levelItems.isEmpty()){
                LevelHeaderItem.LevelHeaderData header = new LevelHeaderItem.LevelHeaderData(2);
                header.title = "中阶";
                header.subtitle = "四六级英语水平";
                header.description = "单词量：4k-6k  语速：180-240词/min";
                items.add(header);
                items.addAll(levelItems);
            }

            levelItems = levelBundleMap.get("高阶");
            if(levelItems!=null && !levelItems.isEmpty()){
                LevelHeaderItem.LevelHeaderData header = new LevelHeaderItem.LevelHeaderData(2);
                header.title = "高阶";
                header.subtitle = "出国、考研、英专";
                header.description = "单词量：6k以上  语速：> 240词/min";
                items.add(header);
                items.addAll(levelItems);

            }
        }

        // Plan cards follow the level rows behind their own divider, which is given no link.
        if (!planBundleItems.isEmpty()){
            DividerItem.DividerData divider = new DividerItem.DividerData(3);
            divider.imageRes = R.drawable.bg_intensive_21_days;

            items.add(divider);
            items.addAll(planBundleItems);
        }

        // first is never null, though its entries list may be empty; second may be empty.
        return new Pair<>(springBundleSection, items);
    }

    /**
     * Never returns null. With no echo data the tab gets an empty list, and infos without an item
     * are skipped.
     */
    private EchoSectionItem.TabData buildEchoSection(HomeData data){
        EchoSectionItem.TabData tabData = new EchoSectionItem.TabData();
        tabData.items = new ArrayList<>();
        if(data.echoInfos !=null &&!data.echoInfos.isEmpty()){
            for(EchoEnglishRes.EchoEnglishInfo info: data.echoInfos){
                EchoEnglishRes.EchoEnglishInfo.EchoEnglish echoEnglish = info.item;
                if(echoEnglish==null){
                    continue;
                }
                EchoSectionItem.EchoItem echoItem = new EchoSectionItem.EchoItem(echoEnglish.title, echoEnglish.imageUrls, echoEnglish.sourceUrl);
                tabData.items.add(echoItem);
            }
        }
        return tabData;
    }

    /**
     * Returns null when there are no banners, so showBannerSection receives null in that case.
     * Otherwise it builds one BannerItem per BannerInfo, in order.
     */
    private BannerSectionItem.BannerData buildBannerSection(HomeData data){
        if(data.banners ==null ||data.banners.isEmpty()){
            return null;
        }

        BannerSectionItem.BannerData bannerData = new BannerSectionItem.BannerData();
        List<BannerItem> items = new ArrayList<>();
        for(BannerInfo bannerInfo: data.banners){
            BannerItem item = BannerItem.from(bannerInfo);
            items.add(item);
        }

        bannerData.banners = items;
        return bannerData;
    }

    // A failed banner request yields null so the rest of the page still loads.
    private Observable<Page<BannerInfo>> fetchBanners(){
        return getModel().getBanners().g(new Func1<Throwable, Observable<? extends Page<BannerInfo>>>() {
            @Override
            public Observable<? extends Page<BannerInfo>> call(Throwable throwable) {
                return Observable.a((Page<BannerInfo>)null);
            }
        });
    }

    // A failed echo request yields null so the rest of the page still loads.
    private Observable<EchoEnglishRes> fetchEchoEnglish(){
        return getModel().getEchoEnglish().g(new Func1<Throwable, Observable<? extends EchoEnglishRes>>() {
            @Override
            public Observable<? extends EchoEnglishRes> call(Throwable throwable) {
                return Observable.a((EchoEnglishRes)null);
            }
        });
    }


    @Override
    protected void onAttach() {
        // Registering lets onEventMainThread receive SyncEvent; onDetach undoes it.
        EventBus.register(this);

        view = getView(IntensiveHomeView.class);
        // Retry reruns only the home data load, not the test level fetch.
        view.setEventListener(new IntensiveHomeEventListener() {
            @Override
            public void onRetry() {
                IntensiveHomePresenterImpl.this.loadHomeData();
            }
        });
    }

    @Override
    protected void onDetach() {
        EventBus.unregister(this);

        // With the view cleared, in-flight callbacks skip rendering.
        this.view = null;
    }


    @Keep
    public void onEventMainThread(SyncEvent syncEvent) {
        logMessage("intensive home presenter sync");

        // homeData is set by the constructor and by each successful load, so this check mostly
        // guards against a detached view.
        if (view == null || homeData==null) {
            logMessage("intensive mHomeView or mVm is null");
            return;
        }


        // Only the user bundles are refetched; the banners, echo items and bundle list come from
        // the kept homeData.
        addSubscription(getModel().getUserBundles().b(Schedulers.d())
                .a(AndroidSchedulers.a())
                .b(new SBRespHandler<Page<IntensiveUserBundle>>() {
                    @Override
                    public void onSuccess(Page<IntensiveUserBundle> page) {
                        if(page==null){
                            return;
                        }

                        // Checked again because the view can detach while the request is in
                        // flight.
                        if(view==null||homeData==null){
                            logMessage("intensive mHomeView or mVm is null");
                            return;
                        }

                        // Changes the kept HomeData in place, so a later sync builds on this
                        // updated list.
                        homeData.userBundles = page.objects;

                        Pair<BundleSectionItem.MyCourseData, List<RvItem>> p = buildBundleItems(homeData);
                        // The page is rendered again so joined bundles leave the card rows.
                        view.clear();
                        view.showBannerSection(buildBannerSection(homeData));
                        view.showEchoSection(buildEchoSection(homeData));
                        view.showBundleSection(p.first);
                        view.showItems(p.second);
                    }
                }));
    }

    /**
     * All messages share the one log tag.
     */
    private void logMessage(String message){
        AppLogger.log("IntensiveHomePresenter", message);
    }
}
