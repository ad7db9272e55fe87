package com.solvilix.biz.exam.assistant.common.api.questionnaire;

import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.exam.assistant.common.api.questionnaire.model.Questionnaire;
import com.solvilix.biz.exam.assistant.common.api.questionnaire.model.QuestionnaireUploadData;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 问卷调查
 */

public interface QuestionnaireApi {

  /**
   * 获得问卷调查
   * @param projectId 调查id
   * @return 问卷调查
   */
  @GET("api/v2/questionnaire/projects/{project_id}/")
  Observable<SBResponse<Questionnaire>> fetchQuestionnaire(
      @Path("project_id") String projectId);

  /**
   * 问卷调查提交
   *
   * @param projectId 调查id
   * @param data 调查结果
   * @return 用户问卷实例
   */
  @POST("api/v2/questionnaire/projects/{project_id}/user_project/")
  Observable<SBResponse<Questionnaire.UserProject>> createUserProject(
       @Path("project_id") String projectId, @Body QuestionnaireUploadData data);

}
