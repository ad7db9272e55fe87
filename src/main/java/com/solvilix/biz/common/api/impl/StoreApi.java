package com.solvilix.biz.common.api.impl;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;

import app.network.ResponseUnwrapper;
import retrofit2.http.GET;
import rx.Observable;

/**
 * The online store's list, its data unwrapped (a JSON list the store page maps into its items).
 * The path is chosen here: no file of the first commit names it.
 */
public class StoreApi extends ResponseUnwrapper {

    interface StoreService {
        @GET("api/v1/store/items/")
        Observable<SBResponse<JsonElement>> fetchStoreItems();
    }

    private final StoreService service;

    private StoreApi(Context context) {
        service = SBClient.getInstance(context.getApplicationContext()).getClient().create(StoreService.class);
    }

    public static StoreApi getInstance(Context context) {
        return new StoreApi(context);
    }

    public Observable<JsonElement> fetchStoreItems() {
        return unwrapResponseObservable(service.fetchStoreItems());
    }
}
