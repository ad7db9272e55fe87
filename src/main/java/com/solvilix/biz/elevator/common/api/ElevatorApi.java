/*
 * Retrofit service interface in which each method maps to one HTTP request under api/v2/elevator/
 * and returns an RxJava 1 Observable of SBResponse wrapping the parsed body. Training data (the
 * training itself, check-in status, stats, parts, finished stage count) is read by training id. A
 * question set is chosen by posting a wrapper body. Notes are read per question, created under a
 * part and question, and then updated, reported, voted on and unvoted by note id. Tasks and
 * collections are fetched with a version query and answered with a map body. Withdrawal info needs
 * no argument, and section data is uploaded as a body.
 */
package com.solvilix.biz.elevator.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.elevator.sdk.CheckinStatus;
import com.solvilix.biz.elevator.sdk.CollectionDetail;
import com.solvilix.biz.elevator.sdk.ElevatorStage;
import com.solvilix.biz.elevator.sdk.PartInfo;
import com.solvilix.biz.elevator.sdk.QuestionNotes;
import com.solvilix.biz.elevator.sdk.QuestionNotesWrapper;
import com.solvilix.biz.elevator.sdk.QuestionProjectWrapper;
import com.solvilix.biz.elevator.sdk.TaskDetail;
import com.solvilix.biz.elevator.sdk.TaskScore;
import com.solvilix.biz.elevator.sdk.Training;
import com.solvilix.biz.elevator.sdk.TrainingExercise;
import com.solvilix.biz.elevator.sdk.TrainingStat;
import com.solvilix.biz.elevator.sdk.UserProject;
import com.solvilix.biz.elevator.sdk.UserProjectUploadData;
import com.solvilix.biz.elevator.sdk.WithDrawal;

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

public interface ElevatorApi {

    //获取训练
    @GET("api/v2/elevator/trainings/{id}/")
    Observable<SBResponse<Training>> fetchCurrentTraining(
            @Path("id") String trainingId);

    //获取训练打卡状态
    @GET("api/v2/elevator/trainings/{id}/checkin_status/")
    Observable<SBResponse<CheckinStatus>> fetchCheckinStatus(
            @Path("id") String trainingId);

    //获取训练stats统计数据
    @GET("api/v2/elevator/trainings/{id}/stat/")
    Observable<SBResponse<TrainingStat>> fetchTrainingStat(
            @Path("id") String trainingId);

    //获取训练parts数据
    @GET("api/v2/elevator/trainings/{id}/parts/")
    Observable<SBResponse<List<PartInfo>>> fetchPartsInfo(
            @Path("id") String trainingId);

    //获取训练的题目
    @POST("api/v2/elevator/questions/select/")
    Observable<SBResponse<TrainingExercise>> fetchQuestionExercise(
            @Body QuestionProjectWrapper body);

    //通过QuestionId获取notes数据
    @GET("api/v2/elevator/questions/{question_id}/notes/")
    Observable<SBResponse<QuestionNotesWrapper>> fetchNotes(
            @Path("question_id") String questionId);

    //发表笔记
    @POST("api/v2/elevator/parts/{part_id}/questions/{question_id}/notes/")
    @FormUrlEncoded
    Observable<SBResponse<QuestionNotes>> createNotes(
            @Path("part_id") String partId,
            @Path("question_id") String questionId,
            @Field("content") String content);

    //更新笔记
    @PUT("api/v2/elevator/notes/{note_id}/")
    @FormUrlEncoded
    Observable<SBResponse<QuestionNotes>> updateNotes(
            @Path("note_id") String noteId,
            @Field("content") String content);

    //举报笔记
    @PUT("api/v2/elevator/notes/{note_id}/report/")
    Observable<SBResponse<JsonElement>> reportNotes(
            @Path("note_id") String noteId);

    //点赞
    @PUT("api/v2/elevator/notes/{note_id}/vote/")
    @FormUrlEncoded
    Observable<SBResponse<JsonElement>> createVote(
            @Path("note_id") String noteId,
            @Field("vote") int vote);

    //取消赞
    @DELETE("api/v2/elevator/notes/{note_id}/vote/")
    Observable<SBResponse<JsonElement>> deleteVote(
            @Path("note_id") String noteId);

    //获取电梯任务题
    @GET("api/v2/elevator/tasks/{id}/")
    Observable<SBResponse<TaskDetail>> fetchTaskDetail(
            @Path("id") String id,
            @Query("version") int version);

    //提交电梯任务题答案
    @POST("api/v2/elevator/tasks/{id}/")
    Observable<SBResponse<TaskScore>> commitTask(
            @Path("id") String id,
            @Body Map<String, Object> body);

    //获取场景题
    @GET("api/v2/elevator/collections/{id}/")
    Observable<SBResponse<CollectionDetail>> fetchCollectionDetail(
            @Path("id") String id,
            @Query("version") int version);

    //提交场景题
    @POST("api/v2/elevator/collections/{id}/")
    Observable<SBResponse<TaskScore>> commitCollections(
            @Path("id") String id,
            @Body Map<String, Object> body);

    //获取当前用户的提现详情
    @GET("api/v2/elevator/withdrawal/")
    Observable<SBResponse<WithDrawal>> fetchWithDrawalInfo();

    //获取训练已完成的stage数量
    @GET("api/v2/elevator/trainings/{id}/finished_stages_num/")
    Observable<SBResponse<ElevatorStage>> fetchElevatorFinishStage(
            @Path("id") String trainingId);

    //上传用户section数据
    @POST("api/v2/elevator/sections/{section_id}/user/")
    Observable<SBResponse<UserProject>> uploadUserSection(
            @Path("section_id") String sectionId,
            @Body UserProjectUploadData data
    );

}
