/*
 * Declares the Retrofit endpoint interface for the listening features: user records and stats,
 * books, articles, sentence reviews, notes, hints, translations, badges, test-level settings and
 * book comments. Retrofit builds an implementation from the annotations, and each call returns an
 * RxHelper wrapping an SBResponse of the decoded payload. Some endpoints return a typed model and
 * others a raw JsonElement that callers parse themselves. Several methods share one URL and differ
 * only in query parameters or in the type the response is decoded into.
 */
package com.solvilix.listen.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.listen.model.Article;
import com.solvilix.listen.model.Book;
import com.solvilix.listen.model.BookComment;
import com.solvilix.listen.model.HintPrice;
import com.solvilix.listen.model.Review;
import com.solvilix.listen.model.SentenceLevel;
import com.solvilix.listen.model.SentenceNote;
import com.solvilix.listen.model.TestLevel;
import com.solvilix.listen.model.Translation;
import com.solvilix.listen.model.TranslationPrice;
import com.solvilix.listen.model.UserArticle;
import com.solvilix.listen.model.UserBadge;
import com.solvilix.listen.model.UserBook;
import com.solvilix.listen.model.UserHint;
import com.solvilix.listen.model.UserLevel;
import com.solvilix.listen.model.UserRecord;
import com.solvilix.listen.model.UserStats;

import reactive.RxHelper;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths that begin with a slash resolve against the host root, and paths without one resolve
 * against the base URL's path, so the two forms reach the same endpoint only when the base URL has
 * no path segment.
 */
public interface ListenApi {

    @GET("/api/v1/listen/userrecord/")
    RxHelper<SBResponse<UserRecord>> fetchUserRecord();

    @GET("/api/v1/listen/userstats/")
    RxHelper<SBResponse<UserStats>> fetchUserState();

    /**
     * This overload hits the same endpoint as the parameterless fetchUserRecord and only adds a
     * level query parameter.
     */
    @GET("/api/v1/listen/userrecord/")
    RxHelper<SBResponse<UserRecord>> fetchUserRecord(@Query("level") int level);

    @FormUrlEncoded
    @PUT("/api/v1/listen/userrecord/")
    RxHelper<SBResponse<UserRecord>> putSentenceLevel(@Field("level") int level);

    @GET("/api/v1/listen/usersentence/")
    RxHelper<SBResponse<List<SentenceLevel>>> fetchUserSentenceLevels(@Query("level") String level);

    /**
     * Both this method and fetchBookTags call the same URL; without a tag the response stays raw
     * JSON, and with a tag it is decoded as a list of Book.
     */
    @GET("api/v1/listen/book/")
    RxHelper<SBResponse<JsonElement>> fetchAllBook();

    @GET("api/v1/listen/book/")
    RxHelper<SBResponse<List<Book>>> fetchBookTags(@Query("tag") String tag);

    @GET("api/v1/listen/book/tags/")
    RxHelper<SBResponse<JsonElement>> fetchAllBookTags();

    @GET("api/v1/listen/userbook/")
    RxHelper<SBResponse<List<UserBook>>> fetchAllUserBooks();

    /**
     * The query key active is written into the URL template with no value, so callers cannot set
     * it or leave it out.
     */
    @GET("api/v1/listen/userbook/?active")
    RxHelper<SBResponse<UserBook>> fetchActiveUserBook();

    /**
     * The book_id path value is URL-encoded by Retrofit and placed directly after the slash, with
     * no trailing slash added.
     */
    @GET("api/v1/listen/userbook/{book_id}")
    RxHelper<SBResponse<UserBook>> fetchUserBook(@Path("book_id") String book_id);

    @GET("api/v1/listen/book/{book_id}")
    RxHelper<SBResponse<Book>> fetchBook(@Path("book_id") String book_id);

    @GET("/api/v1/listen/book/level/")
    RxHelper<SBResponse<List<UserLevel>>> fetchBookLevels();

    @PUT("api/v1/listen/userlevel/")
    RxHelper<SBResponse<JsonElement>> resetSentenceLevel();

    @FormUrlEncoded
    @PUT("/api/v1/listen/userbook/")
    RxHelper<SBResponse<UserBook>> putActiveBook(@Field("book_id") String book_id);

    @FormUrlEncoded
    @POST("api/v1/listen/note/")
    RxHelper<SBResponse<SentenceNote>> publishSentenceNote(@Field("sentence_id") String sentence_id, @Field("content") String content);

    @FormUrlEncoded
    @PUT("api/v1/listen/note/{note_id}")
    RxHelper<SBResponse<SentenceNote>> updateSentenceNote(@Path("note_id") String note_id, @Field("content") String content);

    /**
     * Each list argument is sent as a single form string, so the caller decides how entries are
     * joined and must keep them in the same order as ids. A null delta_seconds is left out of the
     * body, because Retrofit omits null field values.
     */
    @FormUrlEncoded
    @PUT("api/v1/listen/usersentence/sync/{article_id}")
    RxHelper<SBResponse<JsonElement>> syncReview(@Field("ids") String ids,
                                                 @Field("review_status_list") String review_status_list,
                                                 @Field("failed_times_list") String failed_times_list,
                                                 @Field("correct_ratio_list") String correct_ratio_list,
                                                 @Field("num_hints_list") String num_hints_list,
                                                 @Field("num_score_list") String num_score_list,
                                                 @Field("delta_seconds") Long delta_seconds,
                                                 @Path("article_id") String article_id);

    @GET("api/v1/listen/usersentence/{article_id}")
    RxHelper<SBResponse<List<Review>>> fetchUserSentences(@Path("article_id") String article_id);

    @GET("api/v1/listen/sentence/{sentence_id}")
    RxHelper<SBResponse<Review>> fetchSentence(@Path("sentence_id") String sentence_id);

    @GET("api/v1/listen/userarticle/{article_id}")
    RxHelper<SBResponse<UserArticle>> fetchUserArticle(@Path("article_id") String article_id);

    @FormUrlEncoded
    @PUT("api/v1/listen/userarticle/{article_id}")
    RxHelper<SBResponse<JsonElement>> resetUserArticle(@Path("article_id") String article_id, @Field("action") String action);

    @GET("api/v1/listen/article/{article_id}")
    RxHelper<SBResponse<Article>> fetchArticle(@Path("article_id") String article_id);

    /**
     * fetchMyNoteById, fetchMyNotes and fetchSharedNotes send the same request shape. Only the
     * sentence_ids and note_type values the caller passes set them apart, and this variant leaves
     * the response as raw JSON.
     */
    @GET("api/v1/listen/note/")
    RxHelper<SBResponse<JsonElement>> fetchMyNoteById(@Query("sentence_ids") String sentence_ids,
                                                     @Query("note_type") String note_type);

    /**
     * Decodes the same note query as a list of SentenceNote, and the note_type value passed in
     * selects which notes come back.
     */
    @GET("api/v1/listen/note/")
    RxHelper<SBResponse<List<SentenceNote>>> fetchMyNotes(@Query("sentence_ids") String sentence_ids,
                                                          @Query("note_type") String note_type);

    @GET("api/v1/listen/note/")
    RxHelper<SBResponse<List<SentenceNote>>> fetchSharedNotes(@Query("sentence_ids") String sentence_ids,
                                                              @Query("note_type") String note_type);
    @GET("api/v1/listen/hint/")
    RxHelper<SBResponse<List<HintPrice>>> fetchHintPrices();

    @GET("api/v1/listen/userhint/")
    RxHelper<SBResponse<JsonElement>> fetchHintsLeft();

    /**
     * Posts the chosen hint package id and decodes the response as a UserHint.
     */
    @FormUrlEncoded
    @POST("api/v1/listen/userhint/")
    RxHelper<SBResponse<UserHint>> buyHints(@Field("hint_id") String hint_id);


    /**
     * The Java parameter price_id is sent under the form key pricepolicy_id.
     */
    @FormUrlEncoded
    @POST("api/v1/listen/user_translation/")
    RxHelper<SBResponse<Translation>> buyTranslation(@Field("learning_type") String learning_type,
                                                     @Field("pricepolicy_id") String price_id,
                                                     @Field("object_id") String object_id);

    /**
     * learning_type and object_id fill two path segments, so together they select the translation.
     * The same pair is what fetchTranslationPrices takes.
     */
    @GET("api/v1/listen/user_translation/{learning_type}/{object_id}/")
    RxHelper<SBResponse<Translation>> fetchUserTranslation(@Path("learning_type") String learning_type, @Path("object_id") String object_id);

    @GET("api/v1/listen/translation_pricepolicy/{learning_type}/{object_id}/")
    RxHelper<SBResponse<List<TranslationPrice>>> fetchTranslationPrices(@Path("learning_type") String learning_type, @Path("object_id") String object_id);

    @GET("api/v1/listen/badge/{user_id}/")
    RxHelper<SBResponse<UserBadge>> fetchUserBadge(@Path("user_id") String user_id);

    @GET("api/v1/listen/setting/")
    RxHelper<SBResponse<TestLevel>> getTestLevel();

    /**
     * Writes the ratio as a form field, and the response is decoded as the nested CurrentLevel
     * type instead of the full TestLevel returned by getTestLevel.
     */
    @FormUrlEncoded
    @PUT("api/v1/listen/setting/")
    RxHelper<SBResponse<TestLevel.CurrentLevel>> setTestLevel(@Field("ratio") String ratio);

    /**
     * POSTs to the same userbook path that putActiveBook PUTs to, and returns raw JSON.
     */
    @FormUrlEncoded
    @POST("api/v1/listen/userbook/")
    RxHelper<SBResponse<JsonElement>> collectBook(@Field("book_id") String book_id);


    /**
     * listBookComments and listMyBookComment share this URL. The paged variant decodes a
     * BookComment, while listMyBookComment sends no page parameter and decodes a single
     * BookComment.Comment.
     */
    @GET("/api/v1/book/comment/{app_name}/{book_id}/{comment_type}/")
    RxHelper<SBResponse<BookComment>> listBookComments(@Path("app_name") String app_name,
                                                       @Path("book_id") String book_id,
                                                       @Path("comment_type") String comment_type,
                                                       @Query("page") int page);

    @GET("/api/v1/book/comment/{app_name}/{book_id}/{comment_type}/")
    RxHelper<SBResponse<BookComment.Comment>> listMyBookComment(@Path("app_name") String app_name,
                                                                @Path("book_id") String book_id,
                                                                @Path("comment_type") String comment_type);

    /**
     * The app name goes in the path, while the book id, content and title are sent as form fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/book/comment/{app_name}/")
    RxHelper<SBResponse<JsonElement>> postBookComment(@Path("app_name") String app_name,
                                                     @Field("book_id") String book_id,
                                                     @Field("content") String content,
                                                     @Field("title") String title);

    /**
     * Unlike the other comment endpoints, this path has no leading slash, so it resolves against
     * the base URL's path and not the host root.
     */
    @FormUrlEncoded
    @PUT("api/v1/book/comment/{comment_id}/")
    RxHelper<SBResponse<JsonElement>> editBookComment(@Path("comment_id") String comment_id,
                                                      @Field("content") String content);

}
