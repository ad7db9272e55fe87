/*
 * Declares three v3 word-service calls on SBClient's v3 client and returns their results
 * unchanged: a word lookup parsed as Search, and a learning record or a word by id as raw JSON for
 * the caller to parse.
 */
package com.solvilix.biz.common.api.vocabulary;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.community.model.Search;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 查词 (v3 单词服务): 按单词查, 按单词 id 或学习记录 id 取原始 JSON
 */
public class SearchApi {

    interface Api {
        @GET("wordsapp/vocabs/search")
        Observable<Search> search(@Query("word") String word);

        @GET("wordsapp/learnings/{id}")
        Observable<JsonElement> fetchLearning(@Path("id") long learningId);

        @GET("wordsapp/vocabs/{id}")
        Observable<JsonElement> fetchSearch(@Path("id") long searchId);
    }

    private final Api api;

    private SearchApi(Context context) {
        api = SBClient.getInstanceV3(context).getClient().create(Api.class);
    }

    public static SearchApi getInstance(Context context) {
        // This is not a singleton: each call makes a new wrapper and a new service, using the
        // application context when there is one.
        return new SearchApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public Observable<Search> search(String word) {
        return api.search(word);
    }

    public Observable<JsonElement> fetchLearning(long learningId) {
        return api.fetchLearning(learningId);
    }

    public Observable<JsonElement> fetchSearch(long searchId) {
        return api.fetchSearch(searchId);
    }
}
