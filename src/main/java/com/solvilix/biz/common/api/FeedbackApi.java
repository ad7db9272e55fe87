/*
 * Retrofit requests for help and feedback: searching and listing FAQ entries, creating feedback,
 * replying to it and reading replies.
 */
package com.solvilix.biz.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.FAQDetail;
import com.solvilix.biz.common.model.FAQSearchResult;
import com.solvilix.biz.common.model.Feedback;
import com.solvilix.biz.common.model.FeedbackReply;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FeedbackApi {

    /**
     * The search text is sent as the q query parameter.
     */
    @GET("api/v1/help/search/")
    Observable<SBResponse<FAQSearchResult>> searchFAQ(@Query("q") String q);

    @GET("api/v1/help/faq/")
    Observable<SBResponse<List<FAQDetail>>> fetchFAQs();

    @FormUrlEncoded
    @POST("api/v1/feedback/")
    Observable<SBResponse<JsonElement>> createFeedback(@Field("content") String content);

    @GET("api/v1/feedback/")
    Observable<SBResponse<List<Feedback>>> fetchLatestFeedbacks();

    /**
     * Replies target a feedback item through the feedback_id form field next to the content.
     */
    @FormUrlEncoded
    @POST("api/v1/feedback/reply/")
    Observable<SBResponse<JsonElement>> replyFeedback(@Field("feedback_id") long feedback_id,
                                                            @Field("content") String content);

    /**
     * Same GET path as fetchLatestFeedbacks. The id query sets it apart, and the reply is parsed
     * as one FeedbackReply instead of a list.
     */
    @GET("api/v1/feedback/")
    Observable<SBResponse<FeedbackReply>> fetchFeedbackReplies(@Query("id") long id);
}
