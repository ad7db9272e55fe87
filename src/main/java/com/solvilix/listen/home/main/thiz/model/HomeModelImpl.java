/*
 * Supplies the home screen's data as RxJava 1 Observables, each built from a service singleton
 * looked up with the inherited context. Several fetches turn a failure into a fallback value: an
 * empty list, a default-constructed object, or null. The profile-V2, pop-ad and callback calls let
 * errors reach the subscriber. Home items take a page of sections and expand each one into a web
 * tab, or zip it with its promotion and categories. All results are then gathered into one list.
 * clearCache and release only record analytics events.
 */
package com.solvilix.listen.home.main.thiz.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.api.service.MemberApiService;
import com.solvilix.listen.common.model.ContentPopAd;
import com.solvilix.listen.common.model.ExtensiveSection;
import com.solvilix.listen.common.model.HomeMemberLittleTiBigBean;
import com.solvilix.listen.common.model.HomeWebTab;
import com.solvilix.listen.common.model.ListenPopAd;
import com.solvilix.listen.common.model.ListenUrlConfig;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.Promotion;
import com.solvilix.listen.common.model.SectionIdProvider;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.common.model.UserSummary;
import com.solvilix.listen.common.model.VipRemindResp;
import com.solvilix.listen.learning.extensive.model.Section;

import rx.functions.Func1;

import listen.home.ListenHomeModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import com.solvilix.listen.analytics.EventTracker;

public class HomeModelImpl extends SBMvpModel implements ListenHomeModel {

    /**
     * The context goes to the base class and is read back as the inherited context field, which
     * every service lookup below uses.
     */
    public HomeModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<ContentPopAd> fetchContentPopAd() {
        return ListenService2.getInstance(context).getContentPopAd();
    }

    @Override
    public Observable<List<HomeWebTab>> fetchDisplayTabs() {
        // The tabs page is unwrapped to its objects list; an error from the request or the unwrap
        // becomes an empty list, so subscribers see one item and completion instead of onError.
        return ExtensiveService.getInstance(context).getDisplayTabs()
                .flatMap(page -> pageObjectsObservable(page))
                .onErrorReturn(e -> emptyListOnError((Throwable) e));

    }

    /**
     * It returns a raw Observable, which lets the flatMap result pass as
     * Observable<List<HomeWebTab>> without a checked cast.
     */
    private static Observable pageObjectsObservable(Page page) {
        return Observable.just(page.objects);
    }

    /**
     * The throwable is ignored, and each error yields a new empty list.
     */
    private static List emptyListOnError(Throwable e) {
        return new ArrayList<>();
    }

    @Override
    public Observable<ListenUrlConfig> fetchListenUrlConfig() {
        // On failure a newly constructed ListenUrlConfig is emitted, so callers get default field
        // values instead of onError.
        return ListenService2.getInstance(context).getListenUrlConfig()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ListenUrlConfig>>() {
                    @Override
                    public Observable<? extends ListenUrlConfig> call(Throwable throwable) {
                        return Observable.just(new ListenUrlConfig());
                    }
                });
    }

    @Override
    public Observable<ListenV3Api.UserProfileReq> fetchListenUserProfileV2() {
        // The error mapper passes the original error on, so errors are not replaced with a
        // fallback value here.
        return ListenService2.getInstance(context).getListenUserProfileV2().
                onErrorResumeNext(new Func1<Throwable, Observable<? extends ListenV3Api.UserProfileReq>>() {
            @Override
            public Observable<? extends ListenV3Api.UserProfileReq> call(Throwable throwable) {
                return Observable.error(throwable);
            }
        });
    }

    @Override
    public Observable<UserProfile> fetchUserProfile() {
        // A failed request emits an empty UserProfile instead of an error.
        return ListenService2.getInstance(context).getUserProfile()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserProfile>>() {
                    @Override
                    public Observable<? extends UserProfile> call(Throwable throwable) {
                        return Observable.just(new UserProfile());
                    }
                });
    }

    @Override
    public Observable<UserSummary> fetchUserSummary() {
        // The same pattern applies: a failed summary request emits a new UserSummary.
        return ExtensiveService.getInstance(context).getUserSummary()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserSummary>>() {
                    @Override
                    public Observable<? extends UserSummary> call(Throwable throwable) {
                        return Observable.just(new UserSummary());
                    }
                });
    }

    @Override
    public Observable<VipRemindResp> fetchVipReminder() {
        // onErrorReturn with null means a failure emits a single null item and then completes, so
        // subscribers must null-check.
        return ListenService2.getInstance(context)
            .getVipReminder()
            .onErrorReturn(new Func1<Throwable, VipRemindResp>() {
                @Override
                public VipRemindResp call(Throwable throwable) {
                    return null;
                }
            });
    }

    @Override
    public Observable<List<? extends SectionIdProvider>> fetchHomeItems() {
        // A page with three sections emits one list of three converted items, whose order can
        // differ from the page because flatMap merges inner results as they finish. Errors from
        // getSections or getCategories fail the whole stream.
        return ExtensiveService.getInstance(context)
                .getSections()
                .flatMap(page -> loadPageSections(page));
    }

    private static List pageObjects(Page page) {
        return page.objects;
    }

    /**
     * The argument order differs from Section.to, which takes the list before the promotion.
     */
    private static SectionIdProvider combineSection(ExtensiveSection section, Promotion promotion, List list) {
        return Section.to(section, list, promotion);
    }

    // Web-page sections become tabs directly; others are combined with their promotion and item list.
    private Observable loadSectionContent(ExtensiveSection section) {
        if (section.isWebpage) {
            return Observable.just(HomeWebTab.to(section));
        } else {
            // zip needs one item from each of the three sources. A promotion error becomes a null
            // promotion through PromotionFallback, but a categories error fails this section and
            // with it the whole home list.
            return Observable.zip(Observable.just(section),
                    ExtensiveService.getInstance(context).getPromotion(section.id)
                            .onErrorResumeNext(new PromotionFallback(this)),
                    ExtensiveService.getInstance(context).getCategories(section.id)
                            .map(page -> pageObjects(page)),
                    (ExtensiveSection section1, Promotion promotion, List list)
                            -> combineSection(section1, promotion, list)
            );
        }
    }

    private Observable loadPageSections(Page page) {
        // toList emits only after every section's inner stream completes; an empty objects list
        // gives one empty list.
        return Observable.from(page.objects)
                .flatMap(section -> loadSectionContent((ExtensiveSection) section))
                .toList();
    }

    @Override
    public void clearCache() {
        // It only records an analytics event; nothing is cleared here.
        EventTracker.builder().event("ExtListen_ContentBtnClick").track();
    }

    @Override
    public Observable<JsonElement> postContentPopAdCallback(String callback) {
        return ListenService2.getInstance(context).postContentPopAdCallback(callback);
    }

    @Override
    public Observable<JsonElement> postListenPopAdCallback(String callback) {
        return ListenService2.getInstance(context).postListenPopAdCallback(callback);
    }

    @Override
    public Observable<ListenPopAd> fetchListenPopAd() {
        // It requests with the fixed arguments 1 and null, and errors are not handled here.
        return ListenService2.getInstance(context).getListenPopAd(1, null);
    }

    @Override
    public void release() {
        // Like clearCache, it only records an analytics event.
        EventTracker.builder().event("ExtListen_HomePageView").track();
    }

    @Override
    public Observable<HomeMemberLittleTiBigBean> fetchHomeMemberBean() {

        // Unlike the others, it uses the no-argument MemberApiService singleton; a failure emits
        // null and then completes.
        return MemberApiService.getInstance()
            .fetchBigMemberUpgradeInfo()
            .onErrorReturn(new Func1<Throwable, HomeMemberLittleTiBigBean>() {
                @Override
                public HomeMemberLittleTiBigBean call(Throwable throwable) {
                    return null;
                }
            });
    }
}
