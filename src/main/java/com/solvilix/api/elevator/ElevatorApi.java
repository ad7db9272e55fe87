package com.solvilix.api.elevator;

import com.google.gson.JsonElement;
import com.solvilix.biz.elevator.sdk.CheckinStatus;
import com.solvilix.api.elevator.model.CollectionDetail;
import com.solvilix.api.elevator.model.ElevatorStage;
import com.solvilix.biz.elevator.sdk.PartInfo;
import com.solvilix.api.elevator.model.QuestionNotes;
import com.solvilix.api.elevator.model.QuestionNotesWrapper;
import com.solvilix.api.elevator.model.QuestionProjectWrapper;
import com.solvilix.api.elevator.model.TaskDetail;
import com.solvilix.biz.elevator.sdk.TaskScore;
import com.solvilix.api.elevator.model.Training;
import com.solvilix.api.elevator.model.TrainingExercise;
import com.solvilix.biz.elevator.sdk.TrainingStat;
import com.solvilix.api.elevator.model.UserProject;
import com.solvilix.api.elevator.model.UserProjectUploadData;
import com.solvilix.api.elevator.model.WithDrawal;
import com.solvilix.base.http.SBResponse;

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
 * Retrofit service for the elevator training flow; relative paths resolve against the client's
 * base URL, and each call runs only when its Observable is subscribed.
 */
public interface ElevatorApi {

    /**
     * 获取用户练习提交情况
     */
    @GET("api/v2/elevator/collections/{id}/")
    Observable<SBResponse<CollectionDetail>> fetchCollectionDetail(@Path("id") String collectionId, @Query("version") int version);

    /**
     * 提交练习
     */
    @POST("api/v2/elevator/collections/{id}/")
    Observable<SBResponse<TaskScore>> commitCollections(@Path("id") String collectionId, @Body Map<String, Object> body);

    /**
     * 提交任务
     */
    @POST("api/v2/elevator/tasks/{id}/")
    Observable<SBResponse<TaskScore>> commitTask(@Path("id") String collectionId, @Body Map<String, Object> map);

    /**
     * 获取用户练习提交情况
     */
    @GET("api/v2/elevator/tasks/{id}/")
    Observable<SBResponse<TaskDetail>> fetchTaskDetail(@Path("id") String collectionId, @Query("version") int version);

    /**
     * 获取用户打卡信息
     */
    @GET("api/v2/elevator/trainings/{id}/checkin_status/")
    Observable<SBResponse<CheckinStatus>> fetchCheckinStatus(@Path("id") String trainingId);

    /**
     * 获取当前的trainingid
     */
    @GET("api/v2/elevator/trainings/{id}/")
    Observable<SBResponse<Training>> fetchCurrentTraining(@Path("id") String productId);

    /**
     * 获取各个part的信息
     */
    @GET("api/v2/elevator/trainings/{id}/parts/")
    Observable<SBResponse<List<PartInfo>>> fetchPartsInfo(@Path("id") String userTrainingId);

    /**
     * 获取训练的进度详情
     */
    @GET("api/v2/elevator/trainings/{id}/stat/")
    Observable<SBResponse<TrainingStat>> fetchTrainingStat(@Path("id") String userTrainingId);

    /**
     * 获取已完成的阶段数
     */
    @GET("api/v2/elevator/trainings/{id}/finished_stages_num/")
    Observable<SBResponse<ElevatorStage>> fetchElevatorFinishStage(@Path("id") String boughtProductId);

    /**
     * 根据问题获取对应的练习内容
     */
    @POST("api/v2/elevator/questions/select/")
    Observable<SBResponse<TrainingExercise>> fetchQuestionExercise(@Body QuestionProjectWrapper questionProjectWrapper);

    /**
     * 根据问题获取对应的解答信息
     */
    @GET("api/v2/elevator/questions/{question_id}/notes/")
    Observable<SBResponse<QuestionNotesWrapper>> fetchNotes(@Path("question_id") String questionId);

    /**
     * 创建解答
     */
    @FormUrlEncoded
    @POST("api/v2/elevator/parts/{part_id}/questions/{question_id}/notes/")
    Observable<SBResponse<QuestionNotes>> createNotes(@Path("part_id") String partId, @Path("question_id") String questionId, @Field("content") String content);

    /**
     * 删除vote
     */
    @DELETE("api/v2/elevator/notes/{note_id}/vote/")
    Observable<SBResponse<JsonElement>> deleteVote(@Path("note_id") String noteId);


    /**
     * 更新解答
     */
    @FormUrlEncoded
    @PUT("api/v2/elevator/notes/{note_id}/")
    Observable<SBResponse<QuestionNotes>> updateNotes(@Path("note_id") String noteId, @Field("content") String content);
    /**
     * 创建vote
     */
    @FormUrlEncoded
    @PUT("api/v2/elevator/notes/{note_id}/vote/")
    Observable<SBResponse<JsonElement>> createVote(@Path("note_id") String noteId, @Field("vote") int vote);

    /**
     * 举报
     */
    @PUT("api/v2/elevator/notes/{note_id}/report/")
    Observable<SBResponse<JsonElement>> reportNotes(@Path("note_id") String noteId);

    /**
     * 获取提现相关的
     */
    @GET("api/v2/elevator/withdrawal/")
    Observable<SBResponse<WithDrawal>> fetchWithDrawalInfo();

    //解答完毕上报
    @POST("api/v2/elevator/sections/{section_id}/user/")
    Observable<SBResponse<UserProject>> uploadUserSection(@Path("section_id") String sectionId, @Body UserProjectUploadData data);

}
