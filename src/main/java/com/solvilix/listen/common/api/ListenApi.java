/*
 * Declares the HTTP endpoints for listening practice as a Retrofit interface: articles and
 * sentences with review syncing, hints, user records and levels, books and book comments,
 * translations, notes, badges, the test level setting, news articles with purchase and
 * questionnaires, and report reasons. Retrofit places @Path values in the URL, appends @Query
 * values to the query string, form-encodes @Field values for @FormUrlEncoded methods and hands
 * @Body objects to the converter. Methods typed JsonElement leave parsing to the caller. The
 * interface holds no state, so the methods carry no required call order.
 */
package com.solvilix.listen.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.listen.common.model.Article;
import com.solvilix.listen.common.model.Badge;
import com.solvilix.listen.common.model.Book;
import com.solvilix.listen.common.model.BookComment;
import com.solvilix.listen.common.model.HintPrice;
import com.solvilix.listen.common.model.ListenNewsAnswer;
import com.solvilix.listen.common.model.ListenNewsPriceItem;
import com.solvilix.listen.common.model.ListenNewsStatus;
import com.solvilix.listen.common.model.ListenNewsUserQuestion;
import com.solvilix.listen.common.model.ListenNoteBook;
import com.solvilix.listen.common.model.ListenNoteSentence;
import com.solvilix.listen.common.model.NewsArticle;
import com.solvilix.listen.common.model.NewsArticlePage;
import com.solvilix.listen.common.model.NoteDetailPage;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.Questionnaire;
import com.solvilix.listen.common.model.ReportReason;
import com.solvilix.listen.common.model.Review;
import com.solvilix.listen.common.model.SentenceLevel;
import com.solvilix.listen.common.model.SentenceNote;
import com.solvilix.listen.common.model.TestLevel;
import com.solvilix.listen.common.model.Translation;
import com.solvilix.listen.common.model.TranslationPrice;
import com.solvilix.listen.common.model.UserAccStats;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserBook;
import com.solvilix.listen.common.model.UserHint;
import com.solvilix.listen.common.model.UserLevel;
import com.solvilix.listen.common.model.UserRecord;
import com.solvilix.listen.common.model.UserStats;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service for the listening endpoints. Every call returns an Observable wrapping an SBResponse,
 * and no request is sent until the Observable is subscribed. Paths without a leading slash resolve
 * against the base URL's path, while paths starting with "/" replace it from the host root. Both
 * forms appear here, so moving the base URL under a sub-path would split these endpoints between
 * two prefixes.
 */
public interface ListenApi {
  @GET("api/v1/listen/article/{article_id}") Observable<SBResponse<Article>> fetchArticle(
      @Path("article_id") String articleId);

  /**
   * The articles of a level (type "2": sentence training), which the sentence review loads with the
   * level's sentences.
   */
  @GET("api/v1/listen/article/") Observable<SBResponse<List<Article>>> fetchArticles(
      @Query("type") String type, @Query("level") String level);

  /**
   * Parses the result as a Review, the same model fetchUserSentences returns in a list.
   */
  @GET("api/v1/listen/sentence/{sentence_id}") Observable<SBResponse<Review>> fetchSentence(
      @Path("sentence_id") String sentenceId);

  @FormUrlEncoded @PUT("api/v1/listen/usersentence/sync/{article_id}") Observable<SBResponse<JsonElement>> syncReview(
      @Field("ids") String ids, @Field("review_status_list") String reviewStatusList,
      @Field("failed_times_list") String failedTimesList,
      @Field("correct_ratio_list") String correctRatioList,
      @Field("num_hints_list") String numHintsList,
      @Field("num_score_list") String numScoreList,
      @Field("delta_seconds") Long deltaSeconds, @Path("article_id") String articleId);

  @GET("api/v1/listen/userarticle/{article_id}")
  Observable<SBResponse<UserArticle>> fetchUserArticle(@Path("article_id") String articleId);

  /**
   * Same usersentence path as fetchUserSentenceLevels, but filtered by article through the path
   * instead of by a level query, and parsed as Review rather than SentenceLevel.
   */
  @GET("api/v1/listen/usersentence/{article_id}")
  Observable<SBResponse<List<Review>>> fetchUserSentences(@Path("article_id") String articleId);

  /**
   * The action field picks what the server does with the article record; its accepted values are
   * not defined here.
   */
  @FormUrlEncoded @PUT("api/v1/listen/userarticle/{article_id}")
  Observable<SBResponse<JsonElement>> resetUserArticle(@Path("article_id") String articleId,
      @Field("action") String action);

  @GET("api/v1/listen/hint/")
  Observable<SBResponse<List<HintPrice>>> fetchHintPrices();

  /**
   * Parsed as raw JSON, unlike the typed UserHint that buyHints returns.
   */
  @GET("api/v1/listen/userhint/")
  Observable<SBResponse<JsonElement>> fetchHintsLeft();

  @FormUrlEncoded @POST("api/v1/listen/userhint/")
  Observable<SBResponse<UserHint>> buyHints(@Field("hint_id") String hintId);

  /**
   * Because level is a primitive int it is always sent; use the overload below to make the request
   * without a level.
   */
  @GET("/api/v1/listen/userrecord/")
  Observable<SBResponse<UserRecord>> fetchUserRecord(@Query("level") int level);

  @GET("/api/v1/listen/userrecord/")
  Observable<SBResponse<UserRecord>> fetchUserRecord();

  @FormUrlEncoded @PUT("/api/v1/listen/userrecord/")
  Observable<SBResponse<UserRecord>> putSentenceLevel(@Field("level") int level);

  @GET("/api/v1/listen/usersentence/")
  Observable<SBResponse<List<SentenceLevel>>> fetchUserSentenceLevels(
      @Query("level") String level);

  @PUT("api/v1/listen/userlevel/") Observable<SBResponse<JsonElement>> resetSentenceLevel();

  @GET("/api/v1/listen/userstats/") Observable<SBResponse<UserStats>> fetchUserStats();

  /**
   * Same path as fetchBookTags; this version sends no tag and keeps the response as raw JSON.
   */
  @GET("api/v1/listen/book/") Observable<SBResponse<JsonElement>> fetchAllBook();

  @GET("api/v1/listen/book/tags/") Observable<SBResponse<JsonElement>> fetchAllBookTags();

  @GET("api/v1/listen/userbook/") Observable<SBResponse<List<UserBook>>> fetchAllUserBooks();

  /**
   * A null tag is dropped from the query, which makes this the same request as fetchAllBook but
   * parsed as List<Book>.
   */
  @GET("api/v1/listen/book/") Observable<SBResponse<List<Book>>> fetchBookTags(
      @Query("tag") String bookTag);

  /**
   * The bare active parameter is fixed in the relative URL, and the result is one UserBook instead
   * of the list fetchAllUserBooks parses.
   */
  @GET("api/v1/listen/userbook/?active") Observable<SBResponse<UserBook>> fetchActiveUserBook();

  @GET("api/v1/listen/userbook/{book_id}")
  Observable<SBResponse<UserBook>> fetchUserBook(@Path("book_id") String bookId);

  @GET("api/v1/listen/book/{book_id}") Observable<SBResponse<Book>> fetchBook(
      @Path("book_id") String bookId);

  /**
   * PUT on the userbook collection, while collectBook POSTs to the same path without the leading
   * slash.
   */
  @FormUrlEncoded @PUT("/api/v1/listen/userbook/")
  Observable<SBResponse<UserBook>> putActiveBook(@Field("book_id") String book_id);

  /**
   * The learning_type and object_id pair matches the path pair in the two lookups below; here it
   * travels as form fields together with the chosen pricepolicy_id.
   */
  @FormUrlEncoded @POST("api/v1/listen/user_translation/")
  Observable<SBResponse<Translation>> buyTranslation(@Field("learning_type") String learningType,
      @Field("pricepolicy_id") String pricePolicyid, @Field("object_id") String objectId);

  @GET("api/v1/listen/translation_pricepolicy/{learning_type}/{object_id}/")
  Observable<SBResponse<List<TranslationPrice>>> fetchTranslationPrices(
      @Path("learning_type") String learningType, @Path("object_id") String objectId);

  @GET("api/v1/listen/user_translation/{learning_type}/{object_id}/")
  Observable<SBResponse<Translation>> fetchUserTranslation(
      @Path("learning_type") String learningType, @Path("object_id") String objectId);

  @FormUrlEncoded @POST("api/v1/listen/userbook/")
  Observable<SBResponse<JsonElement>> collectBook(@Field("book_id") String bookId);

  /**
   * Three methods share this path and query; they differ only in name and in how the response is
   * parsed, so the note_type value decides which notes come back.
   */
  @GET("api/v1/listen/note/")
  Observable<SBResponse<List<SentenceNote>>> fetchMyNotes(
      @Query("sentence_ids") String sentenceIds, @Query("note_type") String noteType);

  @GET("api/v1/listen/note/")
  Observable<SBResponse<JsonElement>> fetchMyNoteById(@Query("sentence_ids") String sentenceIds,
      @Query("note_type") String noteType);

  /**
   * Retrofit appends user_id after the fixed code parameter already in the URL.
   */
  @GET("api/v2/badgeer/user_awards/?code=ListenPlans")
  Observable<SBResponse<List<Badge>>> fetchListenPlanBadge(
      @Query("user_id") String userId);

  @FormUrlEncoded @POST("api/v1/listen/note/") Observable<SBResponse<SentenceNote>> publishSentenceNote(
      @Field("sentence_id") String sentenceId, @Field("content") String content);

  /**
   * noteId is a String here, while deleteListenNote fills the same note_id segment from a long.
   */
  @FormUrlEncoded @PUT("api/v1/listen/note/{note_id}")
  Observable<SBResponse<SentenceNote>> updateSentenceNote(@Path("note_id") String noteId,
      @Field("content") String content);

  @GET("/api/v1/listen/book/level/") Observable<SBResponse<List<UserLevel>>> fetchBookLevels();

  @GET("api/v1/listen/badge/{user_id}/")
  Observable<SBResponse<UserBadge>> fetchUserBadge(@Path("user_id") String userId);

  @GET("api/v1/listen/note/")
  Observable<SBResponse<List<SentenceNote>>> fetchSharedNotes(
      @Query("sentence_ids") String sentenceIds, @Query("note_type") String noteType);

  /**
   * Shares its path with listMyBookComment; this version adds the page query and parses the paged
   * BookComment wrapper.
   */
  @GET("/api/v1/book/comment/{app_name}/{book_id}/{comment_type}/")
  Observable<SBResponse<BookComment>> listBookComments(@Path("app_name") String appName,
      @Path("book_id") String bookId, @Path("comment_type") String commentType,
      @Query("page") int page);

  @FormUrlEncoded @POST("/api/v1/book/comment/{app_name}/")
  Observable<SBResponse<JsonElement>> postBookComment(@Path("app_name") String appName,
      @Field("book_id") String bookId, @Field("content") String content,
      @Field("title") String title);

  /**
   * No page is sent, and the response is parsed as a single BookComment.Comment.
   */
  @GET("/api/v1/book/comment/{app_name}/{book_id}/{comment_type}/")
  Observable<SBResponse<BookComment.Comment>> listMyBookComment(@Path("app_name") String appName,
      @Path("book_id") String bookId, @Path("comment_type") String commentType);

  /**
   * Relative path, unlike postBookComment, so it resolves under the base URL's path while posting
   * resolves from the host root.
   */
  @FormUrlEncoded @PUT("api/v1/book/comment/{comment_id}/")
  Observable<SBResponse<JsonElement>> editBookComment(@Path("comment_id") String commentId,
      @Field("content") String content);

  @GET("api/v1/listen/setting/") Observable<SBResponse<TestLevel>> getTestLevel();

  /**
   * The ratio is sent as a string, and the reply parses as the nested CurrentLevel instead of the
   * full TestLevel.
   */
  @FormUrlEncoded @PUT("api/v1/listen/setting/") Observable<SBResponse<TestLevel.CurrentLevel>> setTestLevel(
      @Field("ratio") String ratio);

  /**
   * Same usernotes endpoint as fetchBookNoteList; notes are filtered by level here and by book_id
   * there, both paged by page.
   */
  @GET("api/v1/listen/usernotes/") Observable<SBResponse<NoteDetailPage>> fetchSentenceNoteList(
      @Query("level") int level, @Query("page") int page);

  @GET("api/v1/listen/usernotes/") Observable<SBResponse<NoteDetailPage>> fetchBookNoteList(
      @Query("book_id") long bookId, @Query("page") int page);

  /**
   * Takes no parameters; the level and book category lists come from separate paths.
   */
  @GET("api/v1/listen/usernote_levels/")
  Observable<SBResponse<List<ListenNoteSentence>>> fetchSentenceNoteCategoryList();

  @GET("api/v1/listen/usernote_books/")
  Observable<SBResponse<List<ListenNoteBook>>> fetchBookNoteCategoryList();

  @GET("api/v1/listen/user_acc_stats/")
  Observable<SBResponse<List<UserAccStats>>> fetchUserAccStats();

  /**
   * The today parameter is fixed in the URL and a single NewsArticle is parsed, while the list
   * call below returns pages.
   */
  @GET("api/v1/listen/news/articles/?today=today")
  Observable<SBResponse<NewsArticle>> fetchTodayNewsArticle();

  @GET("api/v1/listen/news/articles/")
  Observable<SBResponse<NewsArticlePage>> fetchNewsArticleList(
      @Query("page") int page);

  @GET("api/v1/listen/news/articles/{id}/")
  Observable<SBResponse<NewsArticle>> fetchNewsArticleById(
      @Path("id") long newsId);

  @GET("api/v1/listen/usernews/")
  Observable<SBResponse<NewsArticlePage>> fetchUserNewsList(
      @Query("page") int page);


  @GET("api/v1/listen/news/user_status/")
  Observable<SBResponse<ListenNewsStatus>> fetchListenNewsPurchaseStatus();

  @GET("api/v1/listen/news/policies/")
  Observable<SBResponse<List<ListenNewsPriceItem>>> fetchListenNewsPriceItemList();

  /**
   * The map is handed to the converter as the request body, so its keys and values become the JSON
   * object the server receives.
   */
  @POST("api/v1/listen/news/buy/")
  Observable<SBResponse<JsonElement>> purchaseListenNews(
      @Body Map map);

  /**
   * The path variable is questionnaire_id even though the Java parameter is named questionId.
   */
  @GET("api/v2/questionnaire/projects/{questionnaire_id}/")
  Observable<SBResponse<Questionnaire>> fetchNewsArticleQuestionList(
      @Path("questionnaire_id") String questionId);

  /**
   * No page parameter is sent, so the server picks which page of reasons the Page wrapper holds.
   */
  @GET("api/v2/report/reasons/")
  Observable<SBResponse<Page<ReportReason>>> fetchReportReasonList();

  /**
   * The answers object is serialized as the JSON body and posted under the given project id.
   */
  @POST("api/v2/questionnaire/projects/{project_id}/user_project/")
  Observable<SBResponse<ListenNewsAnswer>> postListenNewsAnswer(
      @Path("project_id") String projectId,
      @Body ListenNewsUserQuestion listenNewsUserQuestion);

  /**
   * The note id is a long here, converted to text when it fills the path.
   */
  @DELETE("api/v1/listen/note/{note_id}")
  Observable<SBResponse<JsonElement>> deleteListenNote(
      @Path("note_id") long noteId);


}
