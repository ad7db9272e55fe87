/*
 * Declares one POST whose body carries the ad's name, action and id; the response model has no
 * fields, so callers learn only whether the call succeeded.
 */
package com.solvilix.biz.advert.statistic.api;

import com.solvilix.base.http.Model;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 广告曝光与点击的统计上报; 服务端没有给出这个接口, 路径取自同一服务的 adventure/* 接口
 */
public interface StatisticApi {

    @POST("adventure/statistic")
    Observable<AdvertStatisticResponseData> statistic(@Body AdvertStatisticData data);

    class AdvertStatisticData extends Model {
        public String name;
        public String action;
        public String adId;
    }

    class AdvertStatisticResponseData extends Model {
    }
}
