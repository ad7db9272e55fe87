/*
 * Retrofit declarations for the vocabulary book: adding, removing, reading and listing collected
 * words, and checking which word ids are already collected. Every endpoint is under the
 * crescent/user/words path, relative to the base URL of the Retrofit instance that creates the
 * proxy, and returns an Observable of a model or of a raw JsonElement. The nested classes are the
 * request bodies, serialized by field name or by their @SerializedName keys.
 */
package com.solvilix.api.vocabularybook;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.solvilix.api.vocabularybook.model.ExistListRes;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.api.vocabularybook.model.VocabularyList;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 生词本 (v3): 加词、删词、词条详情、列表, 以及哪些词已在生词本里
 */
public interface VocabularyBookApi {

    @POST("crescent/user/words/collected")
    Observable<JsonElement> addNewWord(@Body NewWordReq req);

    @HTTP(method = "DELETE", path = "crescent/user/words/collected", hasBody = true)
    Observable<JsonElement> deleteVocabulary(@Body DeleteBody body);

    @GET("crescent/user/words/collected/{vocab_id}")
    Observable<VocabularyDetailRes> fetchVocabularyInfo(@Path("vocab_id") String id);

    /**
     * submitted is sent as an int query value, not as a boolean.
     */
    @GET("crescent/user/words/collected")
    Observable<VocabularyList> fetchVocabularyList(@Query("page") int page, @Query("submitted") int submitted);

    /**
     * @param vocabIds 逗号分隔的单词 id
     */
    @GET("crescent/user/words/check")
    Observable<ExistListRes> wordsCheck(@Query("business_id") int type, @Query("vocab_ids") String vocabIds);

    /**
     * Same check without business_id, so the query carries only vocab_ids.
     */
    @GET("crescent/user/words/check")
    Observable<ExistListRes> wordsCheck(@Query("vocab_ids") String vocabIds);

    /**
     * businessId 为来源业务, uniqueCode 让同一来源的同一个词只记一次
     */
    class NewWordReq {
        @SerializedName("business_id")
        public int businessId;
        public String summary;
        @SerializedName("vocab_id")
        public String vocabId;
        @SerializedName("unique_code")
        public String uniqueCode;
        @SerializedName("source_name")
        public String sourceName;
        @SerializedName("source_content")
        public String sourceContent;
        /**
         * The word's source location, sent as a nested JSON object.
         */
        public BookObjectiveModel objective;
    }

    /**
     * 词的出处: 哪本书, 哪篇文章的哪一段哪一句
     */
    class BookObjectiveModel {
        @SerializedName("book_code")
        public String bookCode;
        @SerializedName("article_code")
        public String articleCode;
        @SerializedName("paragraph_code")
        public String paragraphCode;
        @SerializedName("sentence_code")
        public String sentenceCode;
    }

    class DeleteBody {
        @SerializedName("vocab_ids")
        public List<String> vocabIds;
    }
}
