/*
 * Retrofit declaration for looking up one word, returning its id, text, audio entries and Chinese
 * definitions as nested plain Gson classes.
 */
package com.solvilix.biz.common.api;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 查词 (v3): 一个单词的释义与读音
 */
public interface V3VocabularyApi {

    /**
     * The word is sent as a query parameter, so Retrofit URL-encodes it.
     */
    @GET("wordsapp/vocabs/search")
    Observable<VocData> fetchVocabulary(@Query("word") String word);

    class VocData {
        public String id;
        public String content;
        public List<Audio> audios;
        /**
         * This is a single object, not a list; the entries for each part of speech sit in its cn
         * list.
         */
        public Definition definitions;
    }

    /**
     * 释义, cn 为中文释义, 每个词性一条
     */
    class Definition {
        public List<Def> cn;
    }

    class Def {
        public String pos;
        public String def;
    }

    /**
     * 一条读音: 英音与美音
     */
    class Audio {
        /**
         * Either accent may be null when the JSON lacks it, because Gson leaves absent fields
         * unset.
         */
        public AudioData uk;
        public AudioData us;
    }

    /**
     * name 为音频文件名, urls 为下载地址, ipa 为音标
     */
    class AudioData {
        public String name;
        public List<String> urls;
        public String ipa;
    }
}
