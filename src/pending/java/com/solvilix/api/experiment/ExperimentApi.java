/*
 * Declares two calls on the same user experiment path. A GET lists the user's experiments, and a
 * form-encoded POST sends an experiment code. Both return a list of UserExperiment in SBResponse,
 * wrapped in c_2.
 */
package com.solvilix.api.experiment;

import com.solvilix.api.experiment.model.UserExperiment;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.c_2;

/**
 * 实验组API
 */
public interface ExperimentApi {

  @GET("api/v2/experiment/user_experiment/") c_2<SBResponse<List<UserExperiment>>>
  fetchUserExperiment();

  //获取实验组信息
  @FormUrlEncoded @POST("api/v2/experiment/user_experiment/")
  c_2<SBResponse<List<UserExperiment>>> fetchExperimentGroup(
      @Field("experiment_code") String experimentCode);

}
