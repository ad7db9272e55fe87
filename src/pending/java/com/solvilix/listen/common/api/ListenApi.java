package com.solvilix.listen.common.api;

import com.google.renamedgson.JsonElement;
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

import rx.c_2;

/**
 * Retrofit service for the listening endpoints. Every call returns a c_2 wrapping an SBResponse,
 * and no request is sent until the c_2 is subscribed. Paths without a leading slash resolve
 * against the base URL's path, while paths starting with "/" replace it from the host root. Both
 * forms appear here, so moving the base URL under a sub-path would split these endpoints between
 * two prefixes.
 */
public interface ListenApi {
  @GET("api/v1/listen/article/{article_id}") c_2<SBResponse<Article>> fetchArticle(
      @Path("article_id") String articleId);

  @GET("api/v1/listen/sentence/{sentence_id}") c_2<SBResponse<Review>> fetchSentence(
      @Path("sentence_id") String sentenceId);

  /**
   * The list fields are parallel. Element i of each list belongs to the sentence at position i of
   * ids, so all six strings must hold the same number of entries in the same order. If
   * deltaSeconds is null, Retrofit leaves that field out of the form.
   */
  @FormUrlEncoded @PUT("api/v1/listen/usersentence/sync/{article_id}") c_2<SBResponse<JsonElement>> syncReview(
      @Field("ids") String ids, @Field("review_status_list") String reviewStatusList,
      @Field("failed_times_list") String failedTimesList,
      @Field("correct_ratio_list") String correctRatioList,
      @Field("num_hints_list") String numHintsList,
      @Field("num_score_list") String numScoreList,
      @Field("delta_seconds") Long deltaSeconds, @Path("article_id") String articleId);

  @GET("api/v1/listen/userarticle/{article_id}")
  c_2<SBResponse<UserArticle>> fetchUserArticle(@Path("article_id") String articleId);

  @GET("api/v1/listen/usersentence/{article_id}")
  c_2<SBResponse<List<Review>>> fetchUserSentences(@Path("article_id") String articleId);

  @FormUrlEncoded @PUT("api/v1/listen/userarticle/{article_id}")
  c_2<SBResponse<JsonElement>> resetUserArticle(@Path("article_id") String articleId,
      @Field("action") String action);

  @GET("api/v1/listen/userhint/")
  c_2<SBResponse<JsonElement>> fetchHintsLeft();

  @FormUrlEncoded @POST("api/v1/listen/userhint/")
  c_2<SBResponse<UserHint>> buyHints(@Field("hint_id") String hintId);

  /**
   * Same path as the no-argument overload below. Passing a level only adds the level query
   * parameter, and the response type is the same.
   */
  @GET("/api/v1/listen/userrecord/")
  c_2<SBResponse<UserRecord>> fetchUserRecord(@Query("level") int level);

  @GET("/api/v1/listen/userrecord/")
  c_2<SBResponse<UserRecord>> fetchUserRecord();

  /**
   * The level field goes as a form field with PUT, not as a query parameter like the GET above, so
   * the server reads it from the body.
   */
  @FormUrlEncoded @PUT("/api/v1/listen/userrecord/")
  c_2<SBResponse<UserRecord>> putSentenceLevel(@Field("level") int level);

  @GET("/api/v1/listen/usersentence/")
  c_2<SBResponse<List<SentenceLevel>>> fetchUserSentenceLevels(
      @Query("level") String level);

  @PUT("api/v1/listen/userlevel/") c_2<SBResponse<JsonElement>> resetSentenceLevel();

  @GET("/api/v1/listen/userstats/") c_2<SBResponse<UserStats>> fetchUserStats();

  /**
   * Same path as fetchBookTags. Without a tag the raw JsonElement comes back, because this shape
   * is not mapped to List<Book>.
   */
  @GET("api/v1/listen/book/") c_2<SBResponse<JsonElement>> fetchAllBook();

  @GET("api/v1/listen/book/tags/") c_2<SBResponse<JsonElement>> fetchAllBookTags();

  @GET("api/v1/listen/userbook/") c_2<SBResponse<List<UserBook>>> fetchAllUserBooks();

  @GET("api/v1/listen/book/") c_2<SBResponse<List<Book>>> fetchBookTags(
      @Query("tag") String bookTag);

  @GET("api/v1/listen/userbook/?active") c_2<SBResponse<UserBook>> fetchActiveUserBook();

  @GET("api/v1/listen/userbook/{book_id}")
  c_2<SBResponse<UserBook>> fetchUserBook(@Path("book_id") String bookId);

  @GET("api/v1/listen/book/{book_id}") c_2<SBResponse<Book>> fetchBook(
      @Path("book_id") String bookId);

  @FormUrlEncoded @PUT("/api/v1/listen/userbook/")
  c_2<SBResponse<UserBook>> putActiveBook(@Field("book_id") String book_id);

  @FormUrlEncoded @POST("api/v1/listen/user_translation/")
  c_2<SBResponse<Translation>> buyTranslation(@Field("learning_type") String learningType,
      @Field("pricepolicy_id") String pricePolicyid, @Field("object_id") String objectId);

  @GET("api/v1/listen/translation_pricepolicy/{learning_type}/{object_id}/")
  c_2<SBResponse<List<TranslationPrice>>> fetchTranslationPrices(
      @Path("learning_type") String learningType, @Path("object_id") String objectId);

  @GET("api/v1/listen/user_translation/{learning_type}/{object_id}/")
  c_2<SBResponse<Translation>> fetchUserTranslation(
      @Path("learning_type") String learningType, @Path("object_id") String objectId);

  @FormUrlEncoded @POST("api/v1/listen/userbook/")
  c_2<SBResponse<JsonElement>> collectBook(@Field("book_id") String bookId);

  /**
   * This and fetchMyNoteById and fetchSharedNotes all hit the same endpoint with the same query
   * parameters. The only difference is the noteType value the caller passes and how the body is
   * parsed.
   */
  @GET("api/v1/listen/note/")
  c_2<SBResponse<List<SentenceNote>>> fetchMyNotes(
      @Query("sentence_ids") String sentenceIds, @Query("note_type") String noteType);

  @GET("api/v1/listen/note/")
  c_2<SBResponse<JsonElement>> fetchMyNoteById(@Query("sentence_ids") String sentenceIds,
      @Query("note_type") String noteType);

  /**
   * The code=ListenPlans query is fixed in the path. user_id is appended after it.
   */
  @GET("api/v2/badgeer/user_awards/?code=ListenPlans")
  c_2<SBResponse<List<Badge>>> fetchListenPlanBadge(
      @Query("user_id") String userId);

  @FormUrlEncoded @POST("api/v1/listen/note/") c_2<SBResponse<SentenceNote>> publishSentenceNote(
      @Field("sentence_id") String sentenceId, @Field("content") String content);

  @FormUrlEncoded @PUT("api/v1/listen/note/{note_id}")
  c_2<SBResponse<SentenceNote>> updateSentenceNote(@Path("note_id") String noteId,
      @Field("content") String content);

  @GET("/api/v1/listen/book/level/") c_2<SBResponse<List<UserLevel>>> fetchBookLevels();

  @GET("api/v1/listen/badge/{user_id}/")
  c_2<SBResponse<UserBadge>> fetchUserBadge(@Path("user_id") String userId);

  @GET("api/v1/listen/note/")
  c_2<SBResponse<List<SentenceNote>>> fetchSharedNotes(
      @Query("sentence_ids") String sentenceIds, @Query("note_type") String noteType);

  /**
   * Same path as listMyBookComment. Only the page query and the parsed type differ. The
   * commentType value picks which shape the server returns, so pairing a type with the wrong
   * method breaks parsing.
   */
  @GET("/api/v1/book/comment/{app_name}/{book_id}/{comment_type}/")
  c_2<SBResponse<BookComment>> listBookComments(@Path("app_name") String appName,
      @Path("book_id") String bookId, @Path("comment_type") String commentType,
      @Query("page") int page);

  @FormUrlEncoded @POST("/api/v1/book/comment/{app_name}/")
  c_2<SBResponse<JsonElement>> postBookComment(@Path("app_name") String appName,
      @Field("book_id") String bookId, @Field("content") String content,
      @Field("title") String title);

  @GET("/api/v1/book/comment/{app_name}/{book_id}/{comment_type}/")
  c_2<SBResponse<BookComment.Comment>> listMyBookComment(@Path("app_name") String appName,
      @Path("book_id") String bookId, @Path("comment_type") String commentType);

  /**
   * The comment id alone identifies the comment. app_name is not part of this path, unlike the
   * list and post calls.
   */
  @FormUrlEncoded @PUT("api/v1/book/comment/{comment_id}/")
  c_2<SBResponse<JsonElement>> editBookComment(@Path("comment_id") String commentId,
      @Field("content") String content);

  @GET("api/v1/listen/setting/") c_2<SBResponse<TestLevel>> getTestLevel();

  /**
   * The ratio is sent as a string form field. The response is only the current level, not the full
   * TestLevel.
   */
  @FormUrlEncoded @PUT("api/v1/listen/setting/") c_2<SBResponse<TestLevel.CurrentLevel>> setTestLevel(
      @Field("ratio") String ratio);

  /**
   * Same endpoint as fetchBookNoteList. The filter is either level or book_id, and each method
   * sends only one of them.
   */
  @GET("api/v1/listen/usernotes/") c_2<SBResponse<NoteDetailPage>> fetchSentenceNoteList(
      @Query("level") int level, @Query("page") int page);

  @GET("api/v1/listen/usernotes/") c_2<SBResponse<NoteDetailPage>> fetchBookNoteList(
      @Query("book_id") long bookId, @Query("page") int page);

  @GET("api/v1/listen/usernote_levels/")
  c_2<SBResponse<List<ListenNoteSentence>>> fetchSentenceNoteCategoryList();

  @GET("api/v1/listen/usernote_books/")
  c_2<SBResponse<List<ListenNoteBook>>> fetchBookNoteCategoryList();

  @GET("api/v1/listen/user_acc_stats/")
  c_2<SBResponse<List<UserAccStats>>> fetchUserAccStats();

  /**
   * today=today is a fixed query. It returns a single article rather than the paged list from the
   * method below.
   */
  @GET("api/v1/listen/news/articles/?today=today")
  c_2<SBResponse<NewsArticle>> fetchTodayNewsArticle();

  @GET("api/v1/listen/news/articles/")
  c_2<SBResponse<NewsArticlePage>> fetchNewsArticleList(
      @Query("page") int page);

  @GET("api/v1/listen/news/articles/{id}/")
  c_2<SBResponse<NewsArticle>> fetchNewsArticleById(
      @Path("id") long newsId);

  @GET("api/v1/listen/usernews/")
  c_2<SBResponse<NewsArticlePage>> fetchUserNewsList(
      @Query("page") int page);


  @GET("api/v1/listen/news/user_status/")
  c_2<SBResponse<ListenNewsStatus>> fetchListenNewsPurchaseStatus();

  @GET("api/v1/listen/news/policies/")
  c_2<SBResponse<List<ListenNewsPriceItem>>> fetchListenNewsPriceItemList();

  /**
   * The raw Map is serialised as the JSON request body by the configured converter. Its keys must
   * match what the buy endpoint expects, because nothing here checks them.
   */
  @POST("api/v1/listen/news/buy/")
  c_2<SBResponse<JsonElement>> purchaseListenNews(
      @Body Map map);

  @GET("api/v2/questionnaire/projects/{questionnaire_id}/")
  c_2<SBResponse<Questionnaire>> fetchNewsArticleQuestionList(
      @Path("questionnaire_id") String questionId);

  @GET("api/v2/report/reasons/")
  c_2<SBResponse<Page<ReportReason>>> fetchReportReasonList();

  /**
   * The user's answers are posted as the JSON body under the questionnaire project id, the same id
   * used by fetchNewsArticleQuestionList.
   */
  @POST("api/v2/questionnaire/projects/{project_id}/user_project/")
  c_2<SBResponse<ListenNewsAnswer>> postListenNewsAnswer(
      @Path("project_id") String projectId,
      @Body ListenNewsUserQuestion listenNewsUserQuestion);

  /**
   * The note id is a long here, but a String in updateSentenceNote. Both end up as the same path
   * segment.
   */
  @DELETE("api/v1/listen/note/{note_id}")
  c_2<SBResponse<JsonElement>> deleteListenNote(
      @Path("note_id") long noteId);


}
