/*
 * Wraps the ExtensiveApi client as one process-wide service whose methods return RxJava 1
 * Observables for lessons, courses, training progress, settings and summaries. Most methods
 * forward to the matching api call unchanged, while a few build request maps, reshape responses or
 * adjust errors. Sentence training and user lessons arrive as encrypted payloads that are opened
 * with EncryptedDataReader and parsed with GsonFactory.create2(). Sentence training joins that
 * payload with the lesson's liked sentences, matched by sequence number. A not-found error becomes
 * an empty hotspot, a null course status or a LessonNotFound error, depending on the call.
 */
package com.solvilix.listen.common.api.service;

import android.content.Context;
import android.text.TextUtils;

import app.network.ResponseUnwrapper;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.ExtensiveApi.CheckInSetting;
import com.solvilix.listen.common.api.ExtensiveApi.CourseLearnStatus;
import com.solvilix.listen.common.api.ExtensiveApi.Dictation;
import com.solvilix.listen.common.api.ExtensiveApi.DictationAnswer;
import com.solvilix.listen.common.api.ExtensiveApi.ExtensiveNextHotspot;
import com.solvilix.listen.common.api.ExtensiveApi.LikeSentence;
import com.solvilix.listen.common.api.ExtensiveApi.PdfExportRemainTimes;
import com.solvilix.listen.common.api.ExtensiveApi.ProcessQuery;
import com.solvilix.listen.common.api.ExtensiveApi.ProfileAnswerQuery;
import com.solvilix.listen.common.api.ExtensiveApi.UsedTimeReq;
import com.solvilix.listen.common.api.ExtensiveApi.UsedTimeReqV2;
import com.solvilix.listen.common.api.ExtensiveApi.UserWeekSummary;
import com.solvilix.listen.common.api.ExtensiveApi.VocabLevel;
import com.solvilix.listen.common.model.CategoryCourse;
import com.solvilix.listen.common.model.ExtensiveCategory;
import com.solvilix.listen.common.model.ExtensiveCoursePreview;
import com.solvilix.listen.common.model.ExtensiveLesson;
import com.solvilix.listen.common.model.ExtensiveSection;
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress;
import com.solvilix.listen.common.model.ExtensiveTrainProgress;
import com.solvilix.listen.common.model.HomeWebTab;
import com.solvilix.listen.common.model.LessonTag;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.ProfileQuestion;
import com.solvilix.listen.common.model.Promotion;
import com.solvilix.listen.common.model.SentenceRankInfo;
import com.solvilix.listen.common.model.SentenceTrain;
import com.solvilix.listen.common.model.SlimUserLesson;
import com.solvilix.listen.common.model.SpeakSentenceRecord;
import com.solvilix.listen.common.model.SpeakUserSetting;
import com.solvilix.listen.common.model.TrainSentences;
import com.solvilix.listen.common.model.UserCourse;
import com.solvilix.listen.common.model.UserCourseSlim;
import com.solvilix.listen.common.model.UserDailySummary;
import com.solvilix.listen.common.model.UserFavorite;
import com.solvilix.listen.common.model.UserLesson;
import com.solvilix.listen.common.model.UserLessonList;
import com.solvilix.listen.common.model.UserSetting;
import com.solvilix.listen.common.model.UserSummary;
import com.solvilix.listen.home.user.adapter.UserHistoryRvAdapter.LessonViewModel;
import com.solvilix.listen.learning.extensive.crosslearning.EncryptedDataReader;
import com.solvilix.listen.learning.extensive.crosslearning.GsonFactory;
import com.solvilix.listen.learning.extensive.crosslearning.VocabBaseApi$EncryptedData;

import rx.functions.Func1;
import rx.functions.Func2;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

import errors.ErrorUtils;

public class ExtensiveService extends ResponseUnwrapper {

    /**
     * One shared instance for the process. It keeps the application Context of the first caller.
     */
    private static ExtensiveService sInstance;

    private Context context;

    /**
     * Built once in the constructor from the V3 SBClient's client, and used by every public
     * method.
     */
    private final ExtensiveApi api;

    /**
     * Protected, so instances come from getInstance or a subclass; the api client is created right
     * away, before any request.
     */
    protected ExtensiveService(Context context) {
        this.context = context;
        this.api = SBClient.getInstanceV3(context).getClient().create(ExtensiveApi.class);
    }

    /**
     * Synchronized so that two threads making the first call at once cannot each build an instance
     * with its own api client.
     */
    public static synchronized ExtensiveService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ExtensiveService(context.getApplicationContext());
        }
        return sInstance;
    }

    public Observable<ExtensiveNextHotspot> getNextHotspot(String goalId) {
        // A not-found error is replaced by an empty ExtensiveNextHotspot, so subscribers get an
        // object with default fields instead of an error; any other error still propagates.
        return api.fetchNextHotspot(goalId).onErrorResumeNext(e -> nextHotspotIfNotFound(e));
    }

    public Observable<PdfExportRemainTimes> getPdfExportRemainTimes() {
        return api.fetchPdfExportRemainTimes();
    }

    public Observable<Page<ProfileQuestion>> getProfileQuestions() {
        return api.fetchProfileQuestions();
    }

    public Observable<Promotion> getPromotion(String position) {
        return api.fetchPromotion(position);
    }

    public Observable<Page<ExtensiveSection>> getSections() {
        return api.fetchSections();
    }

    public Observable<SentenceRankInfo> getSentenceRank() {
        return api.fetchSentenceRank();
    }

    public Observable<TrainSentences> getSentenceTrain(String lessonId, int seq) {
        // Encrypted form of the training sentences; it is decoded only inside the zip function,
        // after both requests have emitted.
        Observable<VocabBaseApi$EncryptedData> encryptTrain = api.fetchSentenceTrainProt(lessonId, seq);
        // zip emits once both sources have emitted, so the sentences and the like list are
        // requested together, and a failure in either one fails the whole result.
        return Observable.zip(encryptTrain, getLikeSentenceList(lessonId), new Func2<VocabBaseApi$EncryptedData, List<LikeSentence>, TrainSentences>() {
            @Override
            public TrainSentences call(VocabBaseApi$EncryptedData data, List<LikeSentence> likeSentences) {
                // Opens the encrypted payload as a reader and parses it with the create2 Gson
                // setup into TrainSentences.
                TrainSentences result = GsonFactory.create2().fromJson(EncryptedDataReader.openReader(data), TrainSentences.class);
                // getLikeSentenceList passes page.objects on as is, so it can be null; in that
                // case every item keeps the like value it was parsed with.
                if (likeSentences != null) {
                    for (SentenceTrain item : result.objects) {
                        // Each sentence is checked against the liked entries by sequence alone;
                        // for example, likes with sequences 2 and 5 mark items 2 and 5 as liked
                        // and set every other item to false.
                        item.like = isLiked(item, likeSentences);
                    }
                }
                return result;
            }
        });
    }

    public Observable<SpeakUserSetting> getUserSpeakSetting() {
        return api.fetchUserSpeakSetting();
    }

    public Observable<ExtensiveSpeakTrainProgress> getSpeakTrainProgress(String lessonId) {
        return api.fetchSpeakTrainProgress(lessonId);
    }

    public Observable<Page<LessonViewModel>> getUserHistoryLessons(int page, int pageSize) {
        return api.fetchUserHistoryLessons(page, pageSize);
    }

    public Observable<Page<UserFavorite>> getUserCollectedLessons(int page, int pageSize) {
        return api.fetchUserCollectedLessons(page, pageSize);
    }

    public Observable<UserCourseSlim> getUserCourse(String courseId) {
        return api.fetchUserCourse(courseId);
    }

    public Observable<Page<UserCourse>> getUserCourses(int page, int pageSize) {
        return api.fetchUserCourses(page, pageSize);
    }

    public Observable<UserDailySummary> getUserDailySummary() {
        return api.fetchUserDailySummary();
    }

    public Observable<UserLesson> getUserLesson(String lessonId) {
        return api.fetchUserLessonProt(lessonId)
                .map(new Func1<VocabBaseApi$EncryptedData, UserLesson>() {
                    @Override
                    public UserLesson call(VocabBaseApi$EncryptedData encryptedData) {
                        // Same decode path as sentence training: the encrypted payload is opened
                        // as a reader and parsed into UserLesson.
                        return GsonFactory.create2().fromJson(EncryptedDataReader.openReader(encryptedData), UserLesson.class);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserLesson>>() {
                    @Override
                    public Observable<? extends UserLesson> call(Throwable throwable) {
                        // Only an HTTP 404 becomes LessonNotFound, which wraps the original error
                        // so callers can tell a missing lesson from other failures; decoding
                        // errors from the map step also land here and pass through unchanged.
                        if (throwable instanceof HttpException && ((HttpException) throwable).code() == HttpURLConnection.HTTP_NOT_FOUND) {
                            return Observable.error(new UserLesson.LessonNotFound(throwable));
                        }
                        return Observable.error(throwable);
                    }
                });
    }

    public Observable<Page<SlimUserLesson>> getUserLessons(String courseId) {
        return api.fetchUserLessons(courseId);
    }

    public Observable<UserLessonList> getUserLessonList(String courseId, String type, boolean studied, int page, int pageSize) {
        // Uses the fetchUserLessons overload that also filters by type and studied state and pages
        // the result, unlike getUserLessons, which passes only the course id.
        return api.fetchUserLessons(courseId, type, studied, page, pageSize);
    }

    public Observable<UserSummary> getUserSummary() {
        return api.fetchUserSummary();
    }

    public Observable<UserSetting> getUserTrainSetting() {
        return api.fetchUserTrainSetting();
    }

    public Observable<UserWeekSummary> getUserWeekSummary() {
        return api.fetchUserWeekSummary();
    }

    public Observable<List<VocabLevel>> getVocabLevels() {
        return api.fetchVocabLevels();
    }

    public Observable<JsonElement> setSentenceLiked(String lessonId, int seq, boolean like) {
        // Unliking passes the lesson id and sequence as separate arguments, while liking sends
        // them in a map under the keys lesson_id and sequence.
        if (!like) {
            return api.unlikeSentence(lessonId, seq);
        }
        Map<String, Object> query = new HashMap<>();
        query.put("lesson_id", lessonId);
        query.put("sequence", seq);
        return api.likeSentence(query);
    }

    public Observable<Void> addLessonCollected(String lessonId) {
        Map<String, String> params = new HashMap<>();
        params.put("lesson_id", lessonId);
        return api.postLessonCollected(params);
    }

    public Observable<JsonElement> checkInListen() {
        return api.postListenCheckIn();
    }

    public Observable<JsonElement> postProfileAnswers(ProfileAnswerQuery answers) {
        return api.postProfileAnswers(answers);
    }

    public Observable<Void> markLessonFinished(String lessonId) {
        // The finished lesson is named by a single lesson_id entry, the same shape
        // addLessonCollected sends.
        Map<String, String> params = new HashMap<>();
        params.put("lesson_id", lessonId);
        return api.postUserLessonFinished(params);
    }

    public Observable<JsonElement> submitReviewMode(String courseId, String lessonId, int mode) {
        Map<String, Object> params = new HashMap<>();
        params.put("lesson_id", lessonId);
        // The mode goes in the map as study_mode next to lesson_id, while the course id is a
        // separate argument to the api call.
        params.put("study_mode", mode);
        return api.submitReviewMode(courseId, params);
    }

    public Observable<JsonElement> checkDictation(String lessonId, DictationAnswer answer) {
        return api.checkDictation(lessonId, answer);
    }

    public Observable<CheckInSetting> updateCheckInSetting(CheckInSetting setting) {
        return api.updateCheckInSetting(setting);
    }

    public Observable<Void> createUserCourse(String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        return api.createUserCourse(params);
    }

    public Observable<ExtensiveSpeakTrainProgress> uploadSpeakTrainProgress(String lessonId, ExtensiveSpeakTrainProgress progress) {
        return api.uploadSpeakTrainProgress(lessonId, progress);
    }

    public Observable<Void> deleteUserCourse(String courseId) {
        return api.deleteUserCourse(courseId);
    }

    public Observable<SpeakUserSetting> uploadUserSpeakSetting(SpeakUserSetting setting) {
        return api.uploadUserSpeakSetting(setting);
    }

    public Observable<Void> deleteUserCourses(String courseId) {
        return api.deleteUserCourses(courseId);
    }

    public Observable<ExtensiveTrainProgress> uploadUserTrainProcess(String lessonId, ProcessQuery query) {
        return api.uploadUserTrainProcess(lessonId, query);
    }

    public Observable<Void> deleteUserLessonCollected(String lessonId) {
        return api.deleteUserLessonCollected(lessonId);
    }

    public Observable<UserSetting> uploadUserTrainSetting(UserSetting setting) {
        return api.uploadUserTrainSetting(setting);
    }

    public Observable<Page<ExtensiveCategory>> getCategories(String courseId) {
        return api.fetchCategories(courseId);
    }

    public Observable<UserDailySummary> uploadUserUsedTime(UsedTimeReq time) {
        return api.uploadUserUsedTime(time);
    }

    public Observable<CheckInSetting> getCheckInStatus() {
        return api.fetchCheckInStatus();
    }

    public Observable<UserDailySummary> uploadUserUsedTimeV2(UsedTimeReqV2 time, String reqId) {
        // Calls the two-argument overload of uploadUserUsedTime, passing reqId along with the V2
        // request body.
        return api.uploadUserUsedTime(time, reqId);
    }

    public Observable<CategoryCourse> getCourse(String courseId) {
        return api.fetchCourse(courseId);
    }

    public Observable<CourseLearnStatus> getCourseLearnStatus(String courseId) {
        // A not-found error becomes a single null emission, so subscribers must accept a null
        // status; the raw Observable from emptyIfNotFound is cast to the typed one, and
        // clearPlaceholderId then runs on every emission, including that null.
        return api.fetchCourseLearnStatus(courseId)
                .onErrorResumeNext(e -> (Observable<CourseLearnStatus>) emptyIfNotFound(e))
                .doOnNext(status -> clearPlaceholderId(status));
    }

    public Observable<ExtensiveCoursePreview> getCoursePreview(String courseId) {
        return api.fetchCoursePreview(courseId)
                .map(new Func1<Page<String>, ExtensiveCoursePreview>() {
                    @Override
                    public ExtensiveCoursePreview call(Page<String> pre) {
                        // The preview is assembled locally with no extra request: the course id
                        // comes from the argument and the lessons are the page's objects as
                        // returned.
                        ExtensiveCoursePreview ret = new ExtensiveCoursePreview();
                        ret.courseId = courseId;
                        ret.lessons = pre.objects;
                        return ret;
                    }
                });
    }

    public Observable<Page<CategoryCourse>> getCourses(int page, int pageSize, String tag) {
        return api.fetchCourses(page, pageSize, tag);
    }

    public Observable<Dictation> getDictation(String lessonId) {
        return api.fetchDictation(lessonId);
    }

    public Observable<Page<HomeWebTab>> getDisplayTabs() {
        return api.fetchDisplayTabs();
    }

    public Observable<ExtensiveTrainProgress> getExtensiveTrainProgress(String lessonId) {
        return api.fetchExtensiveTrainProcess(lessonId);
    }

    public Observable<ExtensiveLesson> getLesson(String id) {
        return api.fetchLesson(id);
    }

    /**
     * Same request as getCoursePreview, but returns the raw page of ids without wrapping it in
     * ExtensiveCoursePreview.
     */
    public Observable<Page<String>> getCoursePreviewIds(String courseId) {
        return api.fetchCoursePreview(courseId);
    }

    public Observable<List<SpeakSentenceRecord>> getLessonSpeakRecords(String lessonId) {
        return api.fetchLessonSpeakRecords(lessonId);
    }

    public Observable<Page<LessonTag>> getLessonTags(String lessonId) {
        return api.fetchLessonTags(lessonId);
    }

    /**
     * Linear scan that returns at the first match, so marking n sentences against m likes takes up
     * to n times m comparisons; an empty like list yields false.
     */
    private static boolean isLiked(SentenceTrain item, List<LikeSentence> likeSentences) {
        for (LikeSentence like : likeSentences) {
            if (like.sequence == item.sequence) {
                return true;
            }
        }
        return false;
    }

    public Observable<Page<LikeSentence>> getLikeSentences(int page, int pageSize) {
        return api.fetchLikeSentences(page, pageSize);
    }

    public Observable<List<LikeSentence>> getLikeSentenceList(String lessonId) {
        // Reduces the page to its objects list without copying or checking it.
        return api.fetchLikeSentences(lessonId)
                .map(new Func1<Page<LikeSentence>, List<LikeSentence>>() {
                    @Override
                    public List<LikeSentence> call(Page<LikeSentence> page) {
                        return page.objects;
                    }
                });
    }

    /**
     * Raw type, so it can stand in for any element type; for a not-found error,
     * Observable.just(null) emits one null item and completes, which RxJava 1 allows, and any
     * other error is passed on.
     */
    private static Observable emptyIfNotFound(Throwable e) {
        if (ErrorUtils.isNotFound(e)) {
            return Observable.just(null);
        }
        return Observable.error(e);
    }

    private static Observable nextHotspotIfNotFound(Throwable e) {
        // Unlike emptyIfNotFound, this emits a freshly constructed ExtensiveNextHotspot, so
        // callers get an object rather than null.
        if (ErrorUtils.isNotFound(e)) {
            return Observable.just(new ExtensiveNextHotspot());
        }
        return Observable.error(e);
    }

    // An id of "aaaaa" is treated as no id
    private static void clearPlaceholderId(CourseLearnStatus status) {
        // The status can be null here after a not-found response, hence the null check; the
        // placeholder becomes an empty string, not null.
        if (status != null && TextUtils.equals(status.id, "aaaaa")) {
            status.id = "";
        }
    }
}
