/*
 * Serves as the data layer for the elevator training screen: network calls go straight to the
 * ElevatorApi3 singleton and come back as Observables, while local state lives in preferences, the
 * progress caches and a per-instance timer. Progress goes through two caches: saving and key
 * checks use the ProgressCache2 built in the constructor, while reading, existence checks and
 * removal use the ProgressCache singleton. Other methods fetch exercise audio in one download
 * batch and forward tracking events. Others post to a study room chosen by training level, or fill
 * in note authors' names and avatars from one user lookup.
 */
package com.solvilix.biz.elevator.task.thiz.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContext;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.sdk.UserSdkService;
import com.solvilix.api.common.model.UserInfo;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.elevator.common.api.ElevatorApi3;
import com.solvilix.biz.elevator.sdk.Question;
import com.solvilix.biz.elevator.sdk.QuestionNotes;
import com.solvilix.biz.elevator.sdk.QuestionProjectWrapper;
import com.solvilix.biz.elevator.sdk.Section;
import com.solvilix.biz.elevator.sdk.TaskScore;
import com.solvilix.biz.elevator.sdk.Training;
import com.solvilix.biz.elevator.sdk.TrainingExercise;
import com.solvilix.biz.elevator.sdk.UserProject;
import com.solvilix.biz.elevator.sdk.UserProjectUploadData;
import com.solvilix.biz.elevator.task.thiz.data.cache.CacheKeys;
import com.solvilix.biz.elevator.task.thiz.data.cache.ProgressCache;
import com.solvilix.biz.elevator.task.thiz.data.cache.ProgressData;
import com.solvilix.biz.elevator.task.thiz.data.cache.ProgressCache2;
import com.solvilix.biz.elevator.tracker.ElevatorTracker;
import com.solvilix.biz.model.User;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostContent;
import com.solvilix.biz.studyroom.sdk.StudyRoomSdkService;
import com.solvilix.tools.downloader.DownloadManager;
import com.solvilix.tools.downloader.DownloadTask;
import com.solvilix.utils.AudioNameUtils;
import com.solvilix.storage.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ElevatorTrainingModelImpl extends SBMvpModel implements ElevatorTrainingModel {

  /**
   * The Activity passed in, kept for the tracker calls; most other calls use the application
   * context from AppContext.
   */
  private Context context;
  private ProgressCache2 progressCache;
  /**
   * Created once per model, so startTimer and getElapsedTime refer to the same timer only within
   * this instance.
   */
  private ElevatorTracker.ElevatorTimer elevatorTimer;

  public ElevatorTrainingModelImpl(Activity context) {
    this.context = context;
    progressCache = new ProgressCache2(context);
    elevatorTimer = new ElevatorTracker.ElevatorTimer(context);
  }

  @Override public Observable<TrainingExercise> getTrainingExercise(QuestionProjectWrapper body) {
    return ElevatorApi3.getInstance(AppContext.get()).fetchTrainingExercise(body);
  }

  /**
   * Nothing runs until subscription, and the cache is read only then. A missing entry is emitted
   * as a single null value before completion instead of an error, so subscribers must handle null.
   */
  @Override public Observable<ProgressData> getProgress(final String projectId, final int questionSetIndex) {
    return Observable.create(new Observable.OnSubscribe<ProgressData>() {
      @Override public void call(Subscriber<? super ProgressData> subscriber) {
        ProgressCache cache = ProgressCache.getInstance(AppContext.get());
        if (cache.hasProgress(projectId, questionSetIndex)) {
          ProgressData progressData = cache.getProgress(projectId, questionSetIndex);
          subscriber.onNext(progressData);
        } else {
          subscriber.onNext(null);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Takes the same arguments as saveTask; the two differ only in which ElevatorApi3 call they
   * reach.
   */
  @Override public Observable<TaskScore> submitTask(String elevatorId, long timeUsed, List<String> questionSetIds) {
    return ElevatorApi3.getInstance(AppContext.get()).submitTask(elevatorId, timeUsed, questionSetIds);
  }

  @Override public Observable<TaskScore> saveTask(String elevatorId, long timeUsed, List<String> questionSetIds) {
    return ElevatorApi3.getInstance(AppContext.get()).saveTask(elevatorId, timeUsed, questionSetIds);
  }

  @Override public Observable<UserProject> uploadProject(String projectId, UserProjectUploadData body) {
    return ElevatorApi3.getInstance(AppContext.get()).uploadProject(projectId, body);
  }

  @Override public Observable<QuestionNotes> postQuestionNote(String projectId, String questionId,
      String noteText) {
    return ElevatorApi3.getInstance(AppContext.get()).postQuestionNote(projectId, questionId, noteText);
  }

  @Override public Observable<QuestionNotes> getQuestionNotes(String projectId, String questionId) {
    return ElevatorApi3.getInstance(AppContext.get()).fetchQuestionNotes(projectId, questionId);
  }

  @Override public Observable<JsonElement> fetchJson(String apiUrl, int elevatorType) {
    return ElevatorApi3.getInstance(AppContext.get()).fetchJson(apiUrl, elevatorType);
  }

  @Override public Observable<JsonElement> fetchInfo(String apiUrl) {
    return ElevatorApi3.getInstance(AppContext.get()).fetchInfo(apiUrl);
  }

  @Override public Observable<JsonElement> fetchStatus(String apiUrl) {
    return ElevatorApi3.getInstance(AppContext.get()).fetchStatus(apiUrl);
  }

  /**
   * Not part of the interface. It takes the comma-joined id string built in attachNoteUsers and
   * asks the user SDK service for all those users in one call.
   */
  public Observable<List<UserInfo>> getUserInfos(String ids) {
    return ServiceManager.getInstance().getService(UserSdkService.class).fetchUserInfos(AppContext.get(), ids);
  }

  @Override public Observable<StudyRoomPostContent> postToRoom(String projectId, final String content) {
    final StudyRoomSdkService service = ServiceManager.getInstance().getService(StudyRoomSdkService.class);
    // A room id stored by an earlier call skips the training fetch, so once a room is cached every
    // later post goes there even if the training level changes.
    if (StringUtils.isNotBlank(PreferenceStore.getString(AppContext.get(), "elevator_key_room_id", ""))) {
      return service.createPost(AppContext.get(), "", content, null, null,
          PreferenceStore.getString(AppContext.get(), "elevator_key_room_id", ""));
    }
    // 按训练等级选择自习室，并缓存其 id
    return ElevatorApi3.getInstance(AppContext.get()).fetchTraining(projectId).flatMap(new Func1<Training, Observable<StudyRoomPostContent>>() {
      @Override public Observable<StudyRoomPostContent> call(Training training) {
        // A null training ends in one null emission rather than an error, and nothing is cached.
        if (training == null) {
          return Observable.just((StudyRoomPostContent) null);
        }

        // Levels 1 and 2 map to fixed room ids. The id is saved before posting, so it stays cached
        // even if the post itself fails. Any other level emits null and caches nothing, so the
        // next call fetches the training again.
        if (training.level == 1) {
          PreferenceStore.putString(AppContext.get(), "elevator_key_room_id", "lcnsc");
          return service.createPost(AppContext.get(), "", content, null, null, "lcnsc");
        } else if (training.level == 2) {
          PreferenceStore.putString(AppContext.get(), "elevator_key_room_id", "bqydkq");
          return service.createPost(AppContext.get(), "", content, null, null, "bqydkq");
        }

        return Observable.just((StudyRoomPostContent) null);
      }
    });
  }

  /**
   * Writes through this instance's ProgressCache2, not the ProgressCache singleton that
   * getProgress, hasProgress and removeProgress use.
   */
  @Override public void saveProgress(String projectId, int questionSetIndex, ProgressData progressData) {
    progressCache.save(projectId, questionSetIndex, progressData);
  }

  @Override public void removeProgress(String projectId, int questionSetIndex) {
    ProgressCache.getInstance(AppContext.get()).removeProgress(projectId, questionSetIndex);
  }

  @Override public boolean hasProgress(String projectId, int questionSetIndex) {
    ProgressCache progressCache = ProgressCache.getInstance(AppContext.get());
    return progressCache.hasProgress(projectId, questionSetIndex);
  }

  /**
   * Checks the key in ProgressCache2, the same cache saveProgress writes to.
   */
  @Override public boolean containsKey(CacheKeys.ProgressCacheKey key) {
    return progressCache.contains(key);
  }

  /**
   * One app-wide flag, not keyed by project; it reads false when never set.
   */
  @Override public boolean isFinishedFirstQuestion() {
    return PreferenceStore.getBoolean(AppContext.get(), "is_finish_first_question", false);
  }

  @Override public void setFinishedFirstQuestion(boolean isFinished) {
    PreferenceStore.putBoolean(AppContext.get(), "is_finish_first_question", isFinished);
  }

  @Override public boolean isFirstPopProgress(String projectId) {
    // Keyed per project, so projectId p1 gives is_first_pop_progress_p1. The default is true, so a
    // project never seen, or one reset by clearFirstPopProgress, reports true.
    return PreferenceStore.getBoolean(AppContext.get(), String.format("is_first_pop_progress_%s", projectId), true);
  }

  @Override public void setFirstPopProgress(String proejctId, boolean isFirst) {
    PreferenceStore.putBoolean(AppContext.get(), String.format("is_first_pop_progress_%s", proejctId), isFirst);
  }

  @Override public void clearFirstPopProgress(String proejctId) {
    PreferenceStore.remove(AppContext.get(), String.format("is_first_pop_progress_%s", proejctId));
  }

  /**
   * Builds one download task for each section and question that has both an audio name and at
   * least one URL. It then hands all of them to the downloader in one call, together with the
   * string elevator_audio.
   */
  @Override public void downloadAudio(TrainingExercise exercise) {
    List<DownloadTask> downloadTaskList = new ArrayList<DownloadTask>();

    for (Section section : exercise.sections) {
      if (TextUtils.isEmpty(section.audioName)) {
        continue;
      }
      if (section.audioUrls == null || section.audioUrls.isEmpty()) {
        continue;
      }

      // The target path is the elevator audio directory plus the name converted by AudioNameUtils,
      // so two items sharing an audioName resolve to the same file path.
      String audioFileName = toAudioFileName(section.audioName);
      File audio = new File(getAudioDir(), audioFileName);
      DownloadTask dt = new DownloadTask.Builder()
          .setPath(audio.getAbsolutePath())
          .setUrls(section.audioUrls)
          .build();
      downloadTaskList.add(dt);
    }

    for (Question question : exercise.questions) {
      if (TextUtils.isEmpty(question.audioName)) {
        continue;
      }
      if (question.audioUrls == null || question.audioUrls.isEmpty()) {
        continue;
      }

      String audioFileName = toAudioFileName(question.audioName);
      File audio = new File(getAudioDir(), audioFileName);
      DownloadTask dt = new DownloadTask.Builder()
          .setPath(audio.getAbsolutePath())
          .setUrls(question.audioUrls)
          .build();
      downloadTaskList.add(dt);
    }

    // Called even when no item qualified, in which case the task list is empty.
    DownloadManager.download(AppContext.get(), downloadTaskList, "elevator_audio", null);
  }

  @Override public long getElapsedTime() {
    return elevatorTimer.getElapsedTime();
  }

  @Override public void startTimer() {
    elevatorTimer.start();
  }

  /**
   * Forwards to the tracker with the Activity context this model holds rather than the application
   * context.
   */
  @Override public void trackAnswer(String projectId, String sectionId, String questionId,
      String answer, boolean isCpr, float score) {
    ElevatorTracker.trackAnswer(context, projectId, sectionId, questionId, answer, isCpr, score);
  }

  @Override public void trackProgress(String projectId, int currentIndex) {
    ElevatorTracker.trackProgress(context, projectId, currentIndex);
  }

  @Override public User getCurrentUser() {
    return AccountHelper.getUser(AppContext.get());
  }

  /**
   * Resolved anew for each audio item; every download lands in the elevator storage directory
   * returned by StorageUtils.
   */
  private File getAudioDir() {
    return new File(StorageUtils.getStorageDir(1, "elevator"));
  }

  private String toAudioFileName(String name) {
    return AudioNameUtils.toFileName(name);
  }

  /**
   * Collects every note under the project's user questions and resolves their authors in a single
   * user lookup. It then writes each author's avatar and nickname into the note objects in place
   * and emits the same project.
   */
  @Override public Observable<UserProject> attachNoteUsers(final UserProject project) {
    StringBuffer buffer = new StringBuffer();
    List<QuestionNotes> allNotes = new ArrayList<QuestionNotes>();
    for (UserProject.UserQuestion userQuestion : project.userSection.userQuestions) {
      for (QuestionNotes notes : userQuestion.notes) {
        allNotes.add(notes);
      }
    }

    // When there are no notes, no lookup is made and the project is emitted unchanged.
    if (allNotes.isEmpty()) {
      return Observable.just(project);
    }

    // Joins the ids with commas and no trailing comma, so notes by a, b and a give a,b,a, since
    // duplicates are not removed.
    int index = allNotes.size();
    for (int i = 0; i < allNotes.size(); i++) {
      QuestionNotes notes = allNotes.get(i);
      if (i == index - 1) {
        buffer.append(notes.userId);
      } else {
        buffer.append(notes.userId + ",");
      }
    }

    return getUserInfos(buffer.toString()).map(new Func1<List<UserInfo>, UserProject>() {
      @Override public UserProject call(List<UserInfo> userInfos) {
        for (UserProject.UserQuestion question : project.userSection.userQuestions) {
          for (QuestionNotes notes : question.notes) {
            String userId = notes.userId;
            // The first UserInfo whose userIdStr equals the note's userId wins; a note with no
            // match keeps its existing avator and userName.
            for (UserInfo user : userInfos) {
              if (StringUtils.equals(user.userIdStr, userId)) {
                notes.avator = user.avatar;
                notes.userName = user.nickname;
                break;
              }
            }
          }
        }
        return project;
      }
    }).onErrorResumeNext(new Func1<Throwable, Observable<UserProject>>() {
      @Override public Observable<UserProject> call(Throwable throwable) {
        return Observable.just(project);
      }
    });
  }
}
