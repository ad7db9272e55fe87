package com.solvilix.api.elevator;

import com.google.renamedgson.JsonElement;
import com.solvilix.api.elevator.model.CheckinStatus;
import com.solvilix.api.elevator.model.CollectionDetail;
import com.solvilix.api.elevator.model.ElevatorStage;
import com.solvilix.api.elevator.model.PartInfo;
import com.solvilix.api.elevator.model.QuestionNotes;
import com.solvilix.api.elevator.model.QuestionNotesWrapper;
import com.solvilix.api.elevator.model.QuestionProjectWrapper;
import com.solvilix.api.elevator.model.TaskDetail;
import com.solvilix.api.elevator.model.TaskScore;
import com.solvilix.api.elevator.model.Training;
import com.solvilix.api.elevator.model.TrainingExercise;
import com.solvilix.api.elevator.model.TrainingStat;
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

import rx.c_2;

/**
 * Retrofit service for the elevator training flow; relative paths resolve against the client's
 * base URL, and each call runs only when its c_2 is subscribed.
 */
public interface ElevatorApi {

    /**
     * 获取用户练习提交情况
     */
    @GET("api/v2/elevator/collections/{id}/")
    c_2<SBResponse<CollectionDetail>> fetchCollectionDetail(@Path("id") String collectionId, @Query("version") int version);

    /**
     * 提交练习
     */
    @POST("api/v2/elevator/collections/{id}/")
    c_2<SBResponse<TaskScore>> commitCollections(@Path("id") String collectionId, @Body Map<String, Object> body);

    /**
     * 提交任务
     */
    @POST("api/v2/elevator/tasks/{id}/")
    c_2<SBResponse<TaskScore>> commitTask(@Path("id") String collectionId, @Body Map<String, Object> map);

    /**
     * 获取用户练习提交情况
     */
    @GET("api/v2/elevator/tasks/{id}/")
    c_2<SBResponse<TaskDetail>> fetchTaskDetail(@Path("id") String collectionId, @Query("version") int version);

    /**
     * 获取用户打卡信息
     */
    @GET("api/v2/elevator/trainings/{id}/checkin_status/")
    c_2<SBResponse<CheckinStatus>> fetchCheckinStatus(@Path("id") String trainingId);

    /**
     * 获取当前的trainingid
     */
    @GET("api/v2/elevator/trainings/{id}/")
    c_2<SBResponse<Training>> fetchCurrentTraining(@Path("id") String productId);

    /**
     * 获取各个part的信息
     */
    @GET("api/v2/elevator/trainings/{id}/parts/")
    c_2<SBResponse<List<PartInfo>>> fetchPartsInfo(@Path("id") String userTrainingId);

    /**
     * 获取训练的进度详情
     */
    @GET("api/v2/elevator/trainings/{id}/stat/")
    c_2<SBResponse<TrainingStat>> fetchTrainingStat(@Path("id") String userTrainingId);

    /**
     * 获取已完成的阶段数
     */
    @GET("api/v2/elevator/trainings/{id}/finished_stages_num/")
    c_2<SBResponse<ElevatorStage>> fetchElevatorFinishStage(@Path("id") String boughtProductId);

    /**
     * 根据问题获取对应的练习内容
     */
    @POST("api/v2/elevator/questions/select/")
    c_2<SBResponse<TrainingExercise>> fetchQuestionExercise(@Body QuestionProjectWrapper questionProjectWrapper);

    /**
     * 根据问题获取对应的解答信息
     */
    @GET("api/v2/elevator/questions/{question_id}/notes/")
    c_2<SBResponse<QuestionNotesWrapper>> fetchNotes(@Path("question_id") String questionId);

    /**
     * 创建解答
     */
    @FormUrlEncoded
    @POST("api/v2/elevator/parts/{part_id}/questions/{question_id}/notes/")
    c_2<SBResponse<QuestionNotes>> createNotes(@Path("part_id") String partId, @Path("question_id") String questionId, @Field("content") String content);

    /**
     * 删除vote
     */
    @DELETE("api/v2/elevator/notes/{note_id}/vote/")
    c_2<SBResponse<JsonElement>> deleteVote(@Path("note_id") String noteId);


    /**
     * 更新解答
     */
    @FormUrlEncoded
    @PUT("api/v2/elevator/notes/{note_id}/")
    c_2<SBResponse<QuestionNotes>> updateNotes(@Path("note_id") String noteId, @Field("content") String content);
    /**
     * 创建vote
     */
    @FormUrlEncoded
    @PUT("api/v2/elevator/notes/{note_id}/vote/")
    c_2<SBResponse<JsonElement>> createVote(@Path("note_id") String noteId, @Field("vote") int vote);

    /**
     * 举报
     */
    @PUT("api/v2/elevator/notes/{note_id}/report/")
    c_2<SBResponse<JsonElement>> reportNotes(@Path("note_id") String noteId);

    /**
     * 获取提现相关的
     */
    @GET("api/v2/elevator/withdrawal/")
    c_2<SBResponse<WithDrawal>> fetchWithDrawalInfo();

    //解答完毕上报
    @POST("api/v2/elevator/sections/{section_id}/user/")
    c_2<SBResponse<UserProject>> uploadUserSection(@Path("section_id") String sectionId, @Body UserProjectUploadData data);

}
