/*
 * Lazily builds one ReportService around the ReportApi made by the v3 client and passes each
 * report straight to that API, returning the request as an Observable.
 */
package com.solvilix.biz.misc.issue;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;

import rx.Observable;

/**
 * 提交单词举报; one shared instance per process.
 */
class ReportService {

    private static ReportService instance;

    private final ReportApi api;

    private ReportService(ReportApi api) {
        this.api = api;
    }

    public static synchronized ReportService getInstance(Context context) {
        // The first caller's context builds the client, and later calls get that same instance
        // whatever context they pass.
        if (instance == null) {
            instance = new ReportService(SBClient.getInstanceV3(context).getClient().create(ReportApi.class));
        }
        return instance;
    }

    public Observable<JsonElement> report(ReportApi.ReportData data) {
        return api.report(data);
    }
}
