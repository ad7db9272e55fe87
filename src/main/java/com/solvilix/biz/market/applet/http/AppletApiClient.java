package com.solvilix.biz.market.applet.http;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.market.AppletApi;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.Applet;
import com.solvilix.biz.common.model.AppletPrice;

import java.util.List;

import repository.BaseRepository;
import rx.Observable;

/**
 * The applet market (v1): an applet's prices, buying one of them (the trial price starts the
 * trial) and the user's applets with their purchase records.
 */
public class AppletApiClient extends BaseRepository {

    private static AppletApiClient instance;

    private final AppletApi api;

    private AppletApiClient(AppletApi api) {
        this.api = api;
    }

    public static synchronized AppletApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new AppletApiClient(SBClient.getInstance(context).getClient().create(AppletApi.class));
        }
        return instance;
    }

    /**
     * The prices outside any app store (iap 0).
     */
    public Observable<List<AppletPrice>> fetchAppletPrices(String codeName) {
        return unwrapResponseObservable(api.appletPrice(codeName, 0));
    }

    public Observable<JsonElement> buyApplet(String codeName, long priceId) {
        return unwrapResponseObservable(api.buyApplet(codeName, priceId));
    }

    public Observable<JsonElement> activateTrial(String codeName, long trialPriceId) {
        return buyApplet(codeName, trialPriceId);
    }

    public Observable<List<Applet>> fetchUserApplets(String userId) {
        return unwrapResponseObservable(api.fetchUserApplets(Long.parseLong(userId)));
    }
}
