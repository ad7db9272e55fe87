/*
 * Declares the forum endpoints as Retrofit calls, each returning an Observable of SBResponse
 * wrapping the parsed result. They cover listing forums and threads, searching, hot and group
 * feeds, thread posts in normal or reverse order, and publishing, replying to and editing posts.
 * Form-encoded calls send their @Field values as the request body, and @Path values fill the
 * placeholders in the relative URL. Several GETs pick a variant with a bare flag fixed in the path
 * string, such as mine, reverse, forum_hottest, team_hottest or team_activity. Retrofit appends
 * the @Query values after that flag, so fetchHotTopics(2, 20) requests
 * api/v1/forum/thread/?forum_hottest&page=2&ipp=20.
 */
package com.solvilix.api.forum;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.model.Forum;
import com.solvilix.biz.common.model.HotThreadPage;
import com.solvilix.biz.common.model.SearchTopicPage;
import com.solvilix.biz.common.model.TopicDetail;
import com.solvilix.biz.common.model.TopicDetailPage;
import com.solvilix.biz.common.model.TopicPage;
import com.solvilix.biz.common.model.TopicThread;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * replyTopic and editTopicReply target the same post path and differ only by POST versus PUT. The
 * reply call also sends a header field, while the edit sends only the body. fetchTopicDetail and
 * fetchTopicDetailInReverse likewise share one path, and the second adds the reverse flag.
 */
public interface ForumApi {

  //评论帖子
  @FormUrlEncoded @POST("api/v1/forum/post/{post_id}/")
  Observable<SBResponse<TopicDetail>> replyTopic(@Path("post_id") long post_id,
      @Field("body") String body, @Field("header") String header);

  //论坛列表
  @GET("api/v1/forum/") Observable<SBResponse<List<Forum>>> fetchForumList();

  //论坛内帖子列表
  @GET("api/v1/forum/{forum_id}/thread/")
  Observable<SBResponse<TopicPage>> fetchForumTopics(@Path("forum_id") long forum_id,
      @Query("page") int page);

  //搜索帖子
  @GET("api/v1/forum/thread/search/")
  Observable<SBResponse<SearchTopicPage>> searchTopic(@Query("target") String target);

  //热门帖子
  @GET("api/v1/forum/thread/?forum_hottest")
  Observable<SBResponse<HotThreadPage>> fetchHotTopics(@Query("page") int page, @Query("ipp") int ipp);

  //回复我的帖子
  @GET("api/v1/forum/post/?mine")
  Observable<SBResponse<List<TopicDetail>>> fetchReplyMeTopic();

  //发表帖子
  @FormUrlEncoded @POST("api/v1/forum/{forum_id}/thread/")
  Observable<SBResponse<TopicThread>> publishTopic(@Path("forum_id") long forum_id,
      @Field("title") String title, @Field("body") String body);

  //帖子详情
  @GET("api/v1/forum/thread/{thread_id}/post/")
  Observable<SBResponse<TopicDetailPage>> fetchTopicDetail(@Path("thread_id") long thread_id,
      @Query("page") int page);

  //帖子详情 倒序
  @GET("api/v1/forum/thread/{thread_id}/post/?reverse")
  Observable<SBResponse<TopicDetailPage>> fetchTopicDetailInReverse(@Path("thread_id") long thread_id,
      @Query("page") int page);

  // 修改小组话题
  @FormUrlEncoded @PUT("api/v1/forum/post/{post_id}/")
  Observable<SBResponse<JsonElement>> editTopicReply(@Path("post_id") long post_id,
      @Field("body") String body);

  // 获取小组最热话题列表
  @GET("api/v1/forum/thread/?team_hottest")
  Observable<SBResponse<TopicPage>> fetchGroupHotPosts(@Query("page") int page);

  // 获取小组最新更新列表
  @GET("api/v1/forum/thread/?team_activity")
  Observable<SBResponse<TopicPage>> fetchGroupRecentPosts(@Query("page") int page);


}
