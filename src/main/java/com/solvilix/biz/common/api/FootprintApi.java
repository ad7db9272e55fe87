/*
 * Retrofit requests for footprint articles: paged listing, a single article, the latest collection
 * article, replies to the user's comments, paged comments, liking, commenting and replying.
 * Article ids fill the path, and each list or comment call pages with the page query.
 */
package com.solvilix.biz.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.FootprintArticlePage;
import com.solvilix.biz.common.model.FootprintCommentPage;
import com.solvilix.biz.common.model.ReplyedComment;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FootprintApi {

    /**
     * Pages through articles with the page query and returns one FootprintArticlePage.
     */
    @GET("api/v1/footprint/")
    Observable<SBResponse<FootprintArticlePage>> fetchFootprintArticles(@Query("page") int page);

    /**
     * Returns a single FootprintArticlePage.Article for the id placed in the path.
     */
    @GET("api/v1/footprint/{article_id}/")
    Observable<SBResponse<FootprintArticlePage.Article>> fetchFootprintArticle(@Path("article_id") long articleId);

    /**
     * Takes no arguments and returns the latest collection article as one Article.
     */
    @GET("api/v1/footprint/collection/latest/")
    Observable<SBResponse<FootprintArticlePage.Article>> fetchtLatestFootprintArticle();

    @GET("api/v1/footprint/comment/reply/")
    Observable<SBResponse<List<ReplyedComment>>> fetchtRepliedComment();

    /**
     * Comments for one article, paged by the page query.
     */
    @GET("api/v1/footprint/{article_id}/comment/")
    Observable<SBResponse<FootprintCommentPage>> fetchFootprintArticleComments(@Path("article_id") long articleId,
                                                                        @Query("page") int page);

    /**
     * POST with no fields, so Retrofit sends an empty body to the article's favor path.
     */
    @POST("api/v1/footprint/{article_id}/favor/")
    Observable<SBResponse<JsonElement>> likeFootprintArticle(@Path("article_id") long articleId);

    /**
     * Posts only content; replyFootprintArticleComment uses the same path and adds to_user_id.
     */
    @FormUrlEncoded
    @POST("api/v1/footprint/{article_id}/comment/")
    Observable<SBResponse<FootprintCommentPage.Comment>> createFootprintArticleComment(@Path("article_id") long articleId,
                                                                                @Field("content") String content);

    /**
     * The to_user_id form field is the only difference from a plain comment, and the created
     * Comment comes back.
     */
    @FormUrlEncoded
    @POST("api/v1/footprint/{article_id}/comment/")
    Observable<SBResponse<FootprintCommentPage.Comment>> replyFootprintArticleComment(@Path("article_id") long articleId,
                                                                               @Field("content") String content,
                                                                               @Field("to_user_id") long toUserId);

}
