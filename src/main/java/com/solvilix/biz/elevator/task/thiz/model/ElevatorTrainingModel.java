/*
 * Declares everything the elevator training page needs beyond the view. Exercises, scores, project
 * uploads, notes and raw JSON come as RxJava Observables. Local progress, one-time flags, a timer,
 * answer and progress tracking, and the current user are plain calls. The progress methods take
 * the same projectId and questionSetIndex pair that ProgressCache keys its records by.
 */
package com.solvilix.biz.elevator.task.thiz.model;

import com.google.gson.JsonElement;
import com.solvilix.biz.elevator.sdk.QuestionNotes;
import com.solvilix.biz.elevator.sdk.QuestionProjectWrapper;
import com.solvilix.biz.elevator.sdk.TaskScore;
import com.solvilix.biz.elevator.sdk.TrainingExercise;
import com.solvilix.biz.elevator.sdk.UserProject;
import com.solvilix.biz.elevator.sdk.UserProjectUploadData;
import com.solvilix.biz.elevator.task.thiz.data.cache.CacheKeys;
import com.solvilix.biz.elevator.task.thiz.data.cache.ProgressData;
import com.solvilix.biz.model.User;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostContent;

import java.util.List;

import rx.Observable;

/**
 * 阶梯训练页的数据: 接口、本地进度、计时与埋点
 */
public interface ElevatorTrainingModel {

    Observable<TrainingExercise> getTrainingExercise(QuestionProjectWrapper body);

    /**
     * Unlike hasProgress, this hands the record back through an Observable rather than directly.
     */
    Observable<ProgressData> getProgress(String projectId, int questionSetIndex);

    /**
     * submitTask and saveTask share one signature, and timeUsed has the same long type that
     * getElapsedTime returns.
     */
    Observable<TaskScore> submitTask(String elevatorId, long timeUsed, List<String> questionSetIds);

    Observable<TaskScore> saveTask(String elevatorId, long timeUsed, List<String> questionSetIds);

    Observable<UserProject> uploadProject(String projectId, UserProjectUploadData body);

    Observable<QuestionNotes> postQuestionNote(String projectId, String questionId, String noteText);

    Observable<QuestionNotes> getQuestionNotes(String projectId, String questionId);

    Observable<JsonElement> fetchJson(String apiUrl, int elevatorType);

    Observable<JsonElement> fetchInfo(String apiUrl);

    Observable<JsonElement> fetchStatus(String apiUrl);

    Observable<StudyRoomPostContent> postToRoom(String projectId, String content);

    void saveProgress(String projectId, int questionSetIndex, ProgressData progressData);

    void removeProgress(String projectId, int questionSetIndex);

    boolean hasProgress(String projectId, int questionSetIndex);

    /**
     * Takes the key-object form of the two arguments that hasProgress takes separately.
     */
    boolean containsKey(CacheKeys.ProgressCacheKey key);

    boolean isFinishedFirstQuestion();

    void setFinishedFirstQuestion(boolean isFinished);

    /**
     * A per-project flag read here, set by setFirstPopProgress and reset by clearFirstPopProgress.
     * The first-question flag above takes no project argument.
     */
    boolean isFirstPopProgress(String projectId);

    void setFirstPopProgress(String projectId, boolean isFirst);

    void clearFirstPopProgress(String projectId);

    void downloadAudio(TrainingExercise exercise);

    long getElapsedTime();

    void startTimer();

    void trackAnswer(String projectId, String sectionId, String questionId, String answer, boolean isCorrect, float score);

    void trackProgress(String projectId, int currentIndex);

    User getCurrentUser();

    Observable<UserProject> attachNoteUsers(UserProject project);
}
