/*
 * Client for the elevator training endpoints. Three Retrofit services are built from one SBClient,
 * and each public method calls one endpoint and passes it through unwrapResponseObservable, so
 * callers get Observable<T> rather than Observable<SBResponse<T>>. Task and scene submissions
 * share one request body from commitBody. fetchQuestionNotes narrows the notes list to its first
 * entry. Nothing is cached across getInstance calls.
 */
package com.solvilix.biz.elevator.common.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.elevator.sdk.CheckinStatus;
import com.solvilix.biz.elevator.sdk.CollectionDetail;
import com.solvilix.biz.elevator.sdk.QuestionNotes;
import com.solvilix.biz.elevator.sdk.QuestionNotesWrapper;
import com.solvilix.biz.elevator.sdk.QuestionProjectWrapper;
import com.solvilix.biz.elevator.sdk.TaskDetail;
import com.solvilix.biz.elevator.sdk.TaskScore;
import com.solvilix.biz.elevator.sdk.TrainingExercise;
import com.solvilix.biz.elevator.sdk.UserProject;
import com.solvilix.biz.elevator.sdk.UserProjectUploadData;
import com.solvilix.biz.elevator.sdk.PartInfo;
import com.solvilix.biz.elevator.sdk.Training;
import com.solvilix.biz.elevator.sdk.TrainingStat;
import com.solvilix.biz.elevator.sdk.WithDrawal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ResponseUnwrapper;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;
import rx.functions.Func1;

/**
 * 阶梯训练接口 (api/v2/elevator): 解开 SBResponse, 只留下 data
 */
public class ElevatorApi3 extends ResponseUnwrapper {

    // 任务和场景题的数据版本
    private static final int VERSION = 1;

    private final ElevatorApi api;
    private final UrlApi urlApi;
    /**
     * A different service that shares its simple name with ElevatorApi in this package, so it has
     * to be fully qualified.
     */
    private final com.solvilix.api.elevator.ElevatorApi stageApi;

    private ElevatorApi3(Context context) {
        // All three services come from the client obtained with the application context, so this
        // class keeps no Context.
        api = SBClient.getInstance(context.getApplicationContext()).getClient().create(ElevatorApi.class);
        urlApi = SBClient.getInstance(context.getApplicationContext()).getClient().create(UrlApi.class);
        stageApi = SBClient.getInstance(context.getApplicationContext()).getClient().create(com.solvilix.api.elevator.ElevatorApi.class);
    }

    public static ElevatorApi3 getInstance(Context context) {
        // Returns a new instance every time; callers that keep one reuse its services.
        return new ElevatorApi3(context);
    }

    public Observable<Training> fetchTraining(String trainingId) {
        return unwrapResponseObservable(api.fetchCurrentTraining(trainingId));
    }

    public Observable<TrainingStat> fetchTrainingStat(String trainingId) {
        return unwrapResponseObservable(api.fetchTrainingStat(trainingId));
    }

    public Observable<List<PartInfo>> fetchPartsInfo(String trainingId) {
        return unwrapResponseObservable(api.fetchPartsInfo(trainingId));
    }

    public Observable<CheckinStatus> fetchCheckinStatus(String trainingId) {
        return unwrapResponseObservable(api.fetchCheckinStatus(trainingId));
    }

    // 已完成的阶段数 (备考计划首页)
    public Observable<com.solvilix.api.elevator.model.ElevatorStage> fetchTrainingStage(String trainingId) {
        // The only call routed through stageApi.
        return unwrapResponseObservable(stageApi.fetchElevatorFinishStage(trainingId));
    }

    public Observable<WithDrawal> fetchWithDrawal() {
        return unwrapResponseObservable(api.fetchWithDrawalInfo());
    }

    public Observable<TaskDetail> fetchTaskDetail(String taskId) {
        // VERSION goes with both the task and the collection detail requests, so both read the
        // same data version.
        return unwrapResponseObservable(api.fetchTaskDetail(taskId, VERSION));
    }

    public Observable<CollectionDetail> fetchCollectionDetail(String collectionId) {
        return unwrapResponseObservable(api.fetchCollectionDetail(collectionId, VERSION));
    }

    public Observable<TrainingExercise> fetchTrainingExercise(QuestionProjectWrapper body) {
        return unwrapResponseObservable(api.fetchQuestionExercise(body));
    }

    /**
     * 提交任务: 用时 (毫秒) 和做过的题组
     */
    public Observable<TaskScore> submitTask(String taskId, long timeUsed, List<String> questionSetIds) {
        // Sends the same body as saveTask; only the endpoint differs (commitTask here,
        // commitCollections there).
        return unwrapResponseObservable(api.commitTask(taskId, commitBody(timeUsed, questionSetIds)));
    }

    /**
     * 提交场景题
     */
    public Observable<TaskScore> saveTask(String collectionId, long timeUsed, List<String> questionSetIds) {
        return unwrapResponseObservable(api.commitCollections(collectionId, commitBody(timeUsed, questionSetIds)));
    }

    private static Map<String, Object> commitBody(long timeUsed, List<String> questionSetIds) {
        // For example, timeUsed 90000 and ids [a, b] give used_time → 90000 as a boxed Long and
        // project_ids → the list object itself, not a copy. HashMap keeps no key order.
        Map<String, Object> body = new HashMap<>();
        body.put("used_time", timeUsed);
        body.put("project_ids", questionSetIds);
        return body;
    }

    /**
     * 上传一个 section 的作答, 回来的是对照正确答案、解析和笔记的结果
     */
    public Observable<UserProject> uploadProject(String sectionId, UserProjectUploadData body) {
        return unwrapResponseObservable(api.uploadUserSection(sectionId, body));
    }

    public Observable<QuestionNotes> postQuestionNote(String partId, String questionId, String content) {
        return unwrapResponseObservable(api.createNotes(partId, questionId, content));
    }

    /**
     * 题目笔记的第一条 (没有笔记时为 null)
     */
    public Observable<QuestionNotes> fetchQuestionNotes(String partId, String questionId) {
        return unwrapResponseObservable(api.fetchNotes(questionId)).map(new Func1<QuestionNotesWrapper, QuestionNotes>() {
            @Override
            public QuestionNotes call(QuestionNotesWrapper wrapper) {
                // A null or empty objects list maps to a null item. RxJava 1 emits this as a
                // value, not an error, so subscribers must handle null.
                return wrapper.objects == null || wrapper.objects.isEmpty() ? null : wrapper.objects.get(0);
            }
        });
    }

    public Observable<JsonElement> fetchJson(String apiUrl, int elevatorType) {
        // @Url makes apiUrl the request url, resolved against the base url if it is relative, and
        // elevatorType is appended as the elevator_type query.
        return unwrapResponseObservable(urlApi.fetch(apiUrl, elevatorType));
    }

    public Observable<JsonElement> fetchInfo(String apiUrl) {
        // A plain GET of apiUrl with no query added, unwrapped to the raw JSON data.
        return unwrapResponseObservable(urlApi.fetch(apiUrl));
    }

    public Observable<JsonElement> fetchStatus(String apiUrl) {
        return unwrapResponseObservable(urlApi.fetch(apiUrl));
    }

    /**
     * 页面给出的接口地址
     */
    interface UrlApi {
        /**
         * Two overloads: the bare url alone, or the url plus an elevator_type query.
         */
        @GET
        Observable<SBResponse<JsonElement>> fetch(@Url String url);

        @GET
        Observable<SBResponse<JsonElement>> fetch(@Url String url, @Query("elevator_type") int elevatorType);
    }
}
