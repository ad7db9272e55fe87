/*
 * Retrofit requests for the forum. They list forums, page through a forum's threads and the hot
 * threads, and read a thread's posts in normal or reverse order. They also reply, publish, edit a
 * reply, search threads and fetch posts marked mine. Paging uses the page query, and ids go in the
 * path.
 */
package com.solvilix.biz.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.Forum;
import com.solvilix.biz.common.model.HotThreadPage;
import com.solvilix.biz.common.model.SearchTopicPage;
import com.solvilix.biz.common.model.TopicDetail;
import com.solvilix.biz.common.model.TopicDetailPage;
import com.solvilix.biz.common.model.TopicPage;
import com.solvilix.biz.common.model.TopicThread;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ForumApi {

    @GET("api/v1/forum/")
    Observable<SBResponse<List<Forum>>> fetchForumList();

    @GET("api/v1/forum/{forum_id}/thread/")
    Observable<SBResponse<TopicPage>> fetchForumTopics(@Path("forum_id") long forumId, @Query("page") int page);

    /**
     * The page and ipp query parameters are added after the fixed forum_hottest flag, and ipp is
     * filled from topicNum.
     */
    @GET("api/v1/forum/thread/?forum_hottest")
    Observable<SBResponse<HotThreadPage>> fetchHotTopics(@Query("page") int page, @Query("ipp") int topicNum);

    /**
     * Reads one page of a thread's posts, and fetchTopicDetailInReverse adds only the fixed
     * reverse flag.
     */
    @GET("api/v1/forum/thread/{thread_id}/post/")
    Observable<SBResponse<TopicDetailPage>> fetchTopicDetail(@Path("thread_id") long threadId, @Query("page") int page);

    @GET("api/v1/forum/thread/{thread_id}/post/?reverse")
    Observable<SBResponse<TopicDetailPage>> fetchTopicDetailInReverse(@Path("thread_id") long threadId, @Query("page") int page);

    /**
     * The post_id path segment is filled from the threadId argument, and header is a separate form
     * field next to body.
     */
    @FormUrlEncoded
    @POST("api/v1/forum/post/{post_id}/")
    Observable<SBResponse<TopicDetail>> replyTopic(@Path("post_id") long threadId, @Field("body") String body, @Field("header") String headerStr);

    /**
     * Creates a thread in the given forum from title and body and returns it as TopicThread.
     */
    @FormUrlEncoded
    @POST("api/v1/forum/{forum_id}/thread/")
    Observable<SBResponse<TopicThread>> publishTopic(@Path("forum_id") long forumId, @Field("title") String title, @Field("body") String body);

    /**
     * PUT on the same post path that replyTopic POSTs to, and it sends only the new body.
     */
    @FormUrlEncoded
    @PUT("api/v1/forum/post/{post_id}/")
    Observable<SBResponse<JsonElement>> editTopicReply(@Path("post_id") long postId, @Field("body") String body);

    /**
     * The search text travels as the target query parameter.
     */
    @GET("api/v1/forum/thread/search/")
    Observable<SBResponse<SearchTopicPage>> searchTopic(@Query("target") String target);

    /**
     * Fixed mine flag with no parameters, and the reply is parsed as a list of TopicDetail.
     */
    @GET("api/v1/forum/post/?mine")
    Observable<SBResponse<List<TopicDetail>>> fetchReplyMeTopic();

}
