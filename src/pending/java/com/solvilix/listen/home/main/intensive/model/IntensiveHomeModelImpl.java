/*
 * Supplies the intensive-listening home presenter with its data. Each method gets the application
 * context from AppContextProvider and passes the work to a helper or client. The test level comes
 * from ListenApi. Echo items, banners, bundles and user bundles come from ApiClient. All of these
 * are returned as rx Observables with no scheduling applied, so the caller picks the threads. The
 * user lookup and the ratio save run at once, on the calling thread.
 */
package com.solvilix.listen.home.main.intensive.model;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.model.User;
import com.solvilix.listen.common.api.client.ApiClient;
import com.solvilix.listen.common.api.client.ListenApi;
import com.solvilix.listen.common.model.BannerInfo;
import com.solvilix.listen.common.model.EchoEnglishRes;
import com.solvilix.listen.common.model.IntensiveBundle;
import com.solvilix.listen.common.model.IntensiveUserBundle;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.TestLevel;
import com.solvilix.listen.common.settings.ListenSettings;

import rx.Observable;

public class IntensiveHomeModelImpl extends SBMvpModel implements IntensiveHomeModel{
    @Override
    public User getCurrentUser() {
        return AccountHelper.getUser(AppContextProvider.getContext());
    }

    @Override
    public Observable<TestLevel> getTestLevel() {
        // Unlike the other network getters in this class, this one goes through ListenApi rather
        // than ApiClient.
        return ListenApi.getInstance(AppContextProvider.getContext()).fetchTestLevel();
    }

    @Override
    public void saveRatio(int ratio) {
        // The presenter calls this with the ratio from a fetched test level, so it runs on
        // whatever thread delivers that result.
        ListenSettings.saveRatio(AppContextProvider.getContext(), ratio);
    }

    @Override
    public Observable<EchoEnglishRes> getEchoEnglish() {
        return ApiClient.getInstance(AppContextProvider.getContext()).fetchEchoEnglish();
    }

    @Override
    public Observable<Page<BannerInfo>> getBanners() {
        return ApiClient.getInstance(AppContextProvider.getContext()).fetchBanners(1);
    }

    @Override
    public Observable<Page<IntensiveUserBundle>> getUserBundles() {
        return ApiClient.getInstance(AppContextProvider.getContext()).fetchUserBundles();
    }

    @Override
    public Observable<Page<IntensiveBundle>> getBundles() {
        return ApiClient.getInstance(AppContextProvider.getContext()).fetchBundles();
    }
}
