/*
 * Declares the feedback calls: categories, office hours and the user's feedback list, creating
 * feedback, posting and reading replies, and updating status. Request bodies are maps sent with
 * @Body, so callers choose their keys, and feedback ids go into the path as strings.
 */
package com.solvilix.api.feedback;

import com.google.gson.JsonElement;
import com.solvilix.api.feedback.model.FeedbackCategory;
import com.solvilix.api.feedback.model.FeedbackInfo;
import com.solvilix.api.feedback.model.FeedbackList;
import com.solvilix.api.feedback.model.FeedbackReply;
import com.solvilix.api.feedback.model.FeedbackWorkTime;
import com.solvilix.base.http.SBResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.c_2;

/**
 * 意见反馈
 *
 */
public interface FeedbackApi {

  /**
   * Reads the constants endpoint into a FeedbackCategory.
   */
  @GET("api/v2/feedback/constants/") c_2<SBResponse<FeedbackCategory>> fetchFeedbackCategory();

  /**
   * Office hours come back as a FeedbackWorkTime with string start and end.
   */
  @GET("api/v2/feedback/officetime/") c_2<SBResponse<FeedbackWorkTime>> fetchFeedbackWorkTime();

  @GET("api/v2/feedback/feedbacks/") c_2<SBResponse<FeedbackList>> fetchMyFeedbackList();

  /**
   * Creation posts to the same path that fetchMyFeedbackList reads.
   */
  @POST("api/v2/feedback/feedbacks/") c_2<SBResponse<FeedbackInfo>> createFeedback(
      @Body Map<String, Object> request);

  /**
   * Replying and fetching replies share this path and differ only by POST versus GET.
   */
  @POST("api/v2/feedback/feedbacks/{feedback_id}/replies/")
  c_2<SBResponse<JsonElement>> replyFeedback(@Path("feedback_id") String feedback_id,
      @Body Map<String, String> request);

  @GET("api/v2/feedback/feedbacks/{feedback_id}/replies/")
  c_2<SBResponse<FeedbackReply>> fetchFeedbackReplies(
      @Path("feedback_id") String feedback_id);

  //更新反馈状态
  @PUT("api/v2/feedback/feedbacks/{pk}/") c_2<SBResponse<JsonElement>> updateFeedbackStatus(
      @Path("pk") String pk,
      @Body Map<String, Boolean> request);
}
