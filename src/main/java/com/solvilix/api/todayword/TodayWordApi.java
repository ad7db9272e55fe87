/*
 * Fetches today's word counts through the exam-plan TodayWordApi Retrofit interface, unwraps the
 * response and turns the TodayWordStatus into the app's WordStats model. The Retrofit proxy is
 * created once per instance, in the constructor, and each getInstance call builds a new instance.
 */
package com.solvilix.api.todayword;

import android.content.Context;

import com.solvilix.api.todayword.model.WordStats;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.exam.plan.common.api.model.TodayWordStatus;

import app.network.ResponseUnwrapper;
import rx.Observable;

/**
 * Today's word counts (api/v1/bdc/stats/today/), unwrapped.
 */
public class TodayWordApi extends ResponseUnwrapper {

    private final com.solvilix.biz.exam.plan.common.api.TodayWordApi api;

    private TodayWordApi(Context context) {
        api = SBClient.getInstance(context.getApplicationContext()).getClient()
                .create(com.solvilix.biz.exam.plan.common.api.TodayWordApi.class);
    }

    public static TodayWordApi getInstance(Context context) {
        return new TodayWordApi(context);
    }

    public Observable<WordStats> fetchWordStats() {
        // Only getNumPassed and getNumToday are copied into the new WordStats, and nothing else
        // from the status is carried over.
        return unwrapResponseObservable(api.fetchWordStats())
                .map((TodayWordStatus s) -> new WordStats(s.getNumPassed(), s.getNumToday()));
    }
}
