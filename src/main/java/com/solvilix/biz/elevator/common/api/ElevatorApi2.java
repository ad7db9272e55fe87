/*
 * Looks up vocabulary entries through a Retrofit service. fetchVocabularies joins the words into
 * one query value and unwraps the SBResponse so callers get the bare list.
 */
package com.solvilix.biz.elevator.common.api;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.elevator.sdk.VocabularyInfo;

import java.util.List;

import app.network.ResponseUnwrapper;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 阶梯训练的单词接口 (api/v2/elevator): 一组单词的释义, 音标和发音
 */
public class ElevatorApi2 extends ResponseUnwrapper {

    interface VocabularyApi {
        @GET("api/v2/elevator/vocabularies/")
        Observable<SBResponse<List<VocabularyInfo>>> fetchVocabularies(@Query("words") String words);
    }

    private final VocabularyApi api;

    private ElevatorApi2(Context context) {
        api = SBClient.getInstance(context.getApplicationContext()).getClient().create(VocabularyApi.class);
    }

    public static ElevatorApi2 getInstance(Context context) {
        // Each call builds a new instance and a new service proxy; nothing is cached.
        return new ElevatorApi2(context);
    }

    /**
     * 单词用逗号连起来
     */
    public Observable<List<VocabularyInfo>> fetchVocabularies(List<String> words) {
        // For [apple, book] the words value is "apple,book"; an empty list gives an empty value.
        return unwrapResponseObservable(api.fetchVocabularies(TextUtils.join(",", words)));
    }
}
