/*
 * Retrofit declaration that fetches a word's example sentences by vocabulary id, each parsed into
 * ExampleData with its Chinese and English text.
 */
package com.solvilix.biz.common.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 单词的例句 (v3)
 */
public interface V3ExampleSentenceApi {

    @GET("wordsapp/vocabs/{vocab_id}/example_sentences")
    Observable<List<ExampleData>> fetchExampleSentence(@Path("vocab_id") String vocabId);

    class ExampleData {
        public String id;
        /**
         * Gson maps the JSON keys content_cn and content_en onto these camel-case fields.
         */
        @SerializedName("content_cn")
        public String contentCn;
        @SerializedName("content_en")
        public String contentEn;
    }
}
