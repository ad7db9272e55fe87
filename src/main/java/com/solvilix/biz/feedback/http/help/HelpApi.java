/*
 * Fetches one help article by slug through the shared client and returns only the data from the
 * response.
 */
package com.solvilix.biz.feedback.http.help;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.HelpDetail;

import app.network.ResponseUnwrapper;

import rx.Observable;

/**
 * 帮助中心: 一篇帮助文章 (解开 SBResponse, 只留下 data)
 */
public class HelpApi extends ResponseUnwrapper {

    private final Context mContext;

    private HelpApi(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Creates a new instance per call, holding the application context so no activity is retained.
     */
    public static HelpApi getInstance(Context context) {
        return new HelpApi(context);
    }

    public Observable<HelpDetail> getHelpDetail(String slug) {
        return unwrapResponseObservable(SBClient.getInstance(mContext).getClient()
                .create(com.solvilix.biz.common.api.HelpApi.class).fetchHelpDetail(slug));
    }
}
