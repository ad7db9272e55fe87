/*
 * Reports advert views and clicks to the statistics service. Both public track methods go through
 * sendEvent, which builds one payload with a fixed event name, the action string and the ad id.
 */
package app.advert;

import android.content.Context;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.biz.advert.statistic.api.StatisticApi;
import com.solvilix.biz.advert.statistic.api.StatisticClient;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 广告追踪器，发送广告的曝光和点击事件
 */
public class AdvertTracker {

    private Context context;

    public AdvertTracker(Context context) {
        this.context = context;
    }

    private void sendEvent(String action, String adId) {
        StatisticApi.AdvertStatisticData advertStatisticData = new StatisticApi.AdvertStatisticData();
        advertStatisticData.name = "adventure-event";
        advertStatisticData.action = action;
        advertStatisticData.adId = adId;

        // The send runs on the IO scheduler and is observed on the main thread. The anonymous
        // SBRespHandler overrides nothing, so callers never learn whether the send succeeded.
        StatisticClient.getInstance(context)
                .sendStatistic(advertStatisticData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<StatisticApi.AdvertStatisticResponseData>() {
                });
    }


    public void trackClick(String id) {
        sendEvent("click", id);
    }


    public void trackView(String id) {
        sendEvent("view", id);
    }
}
