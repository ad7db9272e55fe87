/*
 * Retrofit interface for the vocabulary report request. The body goes out as a ReportData and the
 * answer comes back as raw JSON.
 */
package com.solvilix.biz.misc.issue;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 单词举报 (v3 接口)
 */
public interface ReportApi {

    /**
     * The request is sent when the returned Observable is subscribed.
     */
    @POST("wordsapp/vocabs/reports")
    Observable<JsonElement> report(@Body ReportData data);

    class ReportData extends Model {
        public String vocabId;
        public int reason;
        public String dictionaryId;
    }
}
