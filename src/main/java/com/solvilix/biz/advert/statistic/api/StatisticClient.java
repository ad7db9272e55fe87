/*
 * Wraps a StatisticApi and exposes its advert statistic call, with a lazily built, process-wide
 * instance created from the SBClient V3 client.
 */
package com.solvilix.biz.advert.statistic.api;

import android.content.Context;

import app.network.ResponseUnwrapper;

import com.solvilix.base.http.SBClient;

import rx.Observable;

public class StatisticClient extends ResponseUnwrapper {
    private StatisticApi api;
    private static StatisticClient instance;

    public StatisticClient(StatisticApi api) {
        this.api = api;
    }

    /**
     * Synchronized so concurrent first calls build one instance; context is read only on that
     * first call, and later calls ignore it.
     */
    public synchronized static StatisticClient getInstance(Context context) {
        if (null == instance) {
            SBClient sbClient = SBClient.getInstanceV3(context);
            StatisticApi api = sbClient.getClient().create(StatisticApi.class);
            instance = new StatisticClient(api);
        }
        return instance;
    }

    public Observable<StatisticApi.AdvertStatisticResponseData> sendStatistic(StatisticApi.AdvertStatisticData data) {
        return api.statistic(data);
    }
}
