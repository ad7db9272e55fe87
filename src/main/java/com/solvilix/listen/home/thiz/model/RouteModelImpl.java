/*
 * Supplies the home-screen presenter's data without keeping any state, each method delegating
 * straight to a service. The post icon and search entries come from ListenService2 using the
 * model's inherited context. User applets are fetched and saved through the AppletProvider looked
 * up in ServiceRegistry. The member privilege request uses a context the caller passes in, and a
 * recorded search only goes to analytics.
 */
package com.solvilix.listen.home.thiz.model;

import android.content.Context;

import app.analytics.ListenEventTracker;

import com.solvilix.biz.app.sdk.home.user.api.model.BigMemberUserPrivilege;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.PostIcon;
import com.solvilix.listen.common.model.SearchCipherBean;

import provider.AppletProvider;

import com.solvilix.base.android.AppContextHolder;

import home.ListenHomeModel;

import rx.Observable;

import com.solvilix.biz.app.sdk.home.user.api.ApiService;

import com.solvilix.bay.lib.core.ServiceRegistry;

public class RouteModelImpl extends SBMvpModel implements ListenHomeModel {

    @Override
    public Observable<PostIcon> fetchPostIcon() {
        return ListenService2.getInstance(context).getPostIcon();
    }

    @Override
    public Observable<Page<SearchCipherBean>> fetchSearchEntries() {
        return ListenService2.getInstance(context).getSearchCipherBeans(1);
    }

    @Override
    public Observable<UserAppletList> fetchUserApplets() {
        // Uses the application-wide context from AppContextHolder, not the model's own context;
        // saveUserApplets below does the same.
        return ServiceRegistry.getInstance().getService(AppletProvider.class)
                .fetchUserApplets(AppContextHolder.getContext());
    }

    @Override
    public void recordSearch(String keyword) {
        // Only logs an analytics click; no search request is made here.
        ListenEventTracker.getInstance().logSearchClick(keyword);
    }

    @Override
    public Observable<BigMemberUserPrivilege> fetchBigMemberPrivilege(Context context) {
        // Uses the context passed by the caller rather than the model's inherited one.
        return ApiService.getInstance(context).getBigMemberUserPrivilege();
    }

    @Override
    public void saveUserApplets(UserAppletList userAppletList) {
        ServiceRegistry.getInstance().getService(AppletProvider.class)
                .saveApplets(AppContextHolder.getContext(), userAppletList);
    }
}
