/*
 * Fetches a questionnaire project by id and posts the user's answers to that project's
 * user_project path. The reply is the saved UserProject, the same type embedded in Questionnaire.
 */
package com.solvilix.api.questionnaire;

import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.api.questionnaire.model.QuestionnaireUploadData;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface QuestionnaireApi {


    /**
     * 获取问卷
     */
    @GET("api/v2/questionnaire/projects/{project_id}/")
    Observable<SBResponse<Questionnaire>> fetchQuestionnaire(@Path("project_id") String id);


    /**
     * 提交问卷答案
     */
    @POST("api/v2/questionnaire/projects/{project_id}/user_project/")
    Observable<SBResponse<Questionnaire.UserProject>> createUserProjectData(@Path("project_id") String id,
                                                                            @Body QuestionnaireUploadData data);
}
