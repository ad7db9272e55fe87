/*
 * Declares the Retrofit service for the listening features (course catalogue, subscriptions,
 * lesson content, training progress, collected sentences and lessons, check-in and user settings)
 * together with the Gson models those calls send and receive. Each method returns an RxJava 1
 * Observable that runs its HTTP request when subscribed. Failed responses surface as
 * HttpException, which ErrorMessageHelper can turn into text. Several list endpoints take page and
 * ipp query parameters and wrap results in Page. Lesson content and training sentences come back
 * as VocabBaseApi$EncryptedData rather than as plain models.
 */
package com.solvilix.listen.common.api;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.listen.common.model.CategoryCourse;
import com.solvilix.listen.common.model.ExtensiveCategory;
import com.solvilix.listen.common.model.ExtensiveLesson;
import com.solvilix.listen.common.model.ExtensiveSection;
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress;
import com.solvilix.listen.common.model.ExtensiveTrainProgress;
import com.solvilix.listen.common.model.HomeWebTab;
import com.solvilix.listen.common.model.LessonTag;
import com.solvilix.listen.common.model.ListenChallengeRecords;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.ProfileQuestion;
import com.solvilix.listen.common.model.Promotion;
import com.solvilix.listen.common.model.RecommendAlbum;
import com.solvilix.listen.common.model.SentenceRankInfo;
import com.solvilix.listen.common.model.SlimUserLesson;
import com.solvilix.listen.common.model.SpeakSentenceRecord;
import com.solvilix.listen.common.model.SpeakUserSetting;
import com.solvilix.listen.common.model.UserCourse;
import com.solvilix.listen.common.model.UserCourseSlim;
import com.solvilix.listen.common.model.UserDailySummary;
import com.solvilix.listen.common.model.UserFavorite;
import com.solvilix.listen.common.model.UserLessonList;
import com.solvilix.listen.common.model.UserSetting;
import com.solvilix.listen.common.model.UserSummary;
import com.solvilix.listen.common.model.VipBannerInfo;
import com.solvilix.listen.common.model.WrapperHomeRecommendItem;
import com.solvilix.listen.home.user.adapter.UserHistoryRvAdapter;
import com.solvilix.listen.learning.extensive.crosslearning.VocabBaseApi$EncryptedData;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths with a leading slash resolve against the host root of the Retrofit base URL. Those without
 * one resolve relative to the base URL's path: current_lesson, study_mode, hotspots/next, export
 * balance and vocab_explanations. The two uploadUserUsedTime overloads hit one endpoint with
 * different bodies, and passing null for debug leaves that query parameter out. The
 * fetchUserLessons and fetchLikeSentences overloads each reach two different endpoints, so the
 * argument types alone pick the request.
 */
public interface ExtensiveApi {

    /**
     * 获取所有的学段
     */
    @GET("/crescent/sections")
    Observable<Page<ExtensiveSection>> fetchSections();

    /**
     * 获取某一学段下面的所有目录
     */
    @GET("/crescent/categories")
    Observable<Page<ExtensiveCategory>> fetchCategories(
            @Query("section_id") String sectionId
    );

    /**
     * 获取某一目录下的所有的专辑
     */
    @GET("/crescent/courses")
    Observable<Page<CategoryCourse>> fetchCourses(
            @Query("page") int page,
            @Query("ipp") int ipp,
            @Query("category_id") String category_id
    );

    /**
     * 获取某个专辑的课程 id 列表
     */
    @GET("/listening/extensiveness/lesson_ids")
    Observable<Page<String>> fetchCoursePreview(@Query("course_id") String courseId);

    /**
     * 获取某个专辑信息
     */
    @GET("/crescent/courses/{id}")
    Observable<CategoryCourse> fetchCourse(@Path("id") String courseId);

    /**
     * 获取用户订阅的所有专辑
     */
    @GET("/crescent/user/courses/subscribed")
    Observable<Page<UserCourse>> fetchUserCourses(
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    /**
     * 获取用户在某个专辑的学习进度
     */
    @GET("/crescent/user/courses/{id}")
    Observable<UserCourseSlim> fetchUserCourse(@Path("id") String courseId);

    /**
     * 获取用户在某个专辑当前的学习课
     */
    @GET("crescent/user/courses/{id}/current_lesson")
    Observable<CourseLearnStatus> fetchCourseLearnStatus(@Path("id") String courseId);

    /**
     * 获取某个专辑下用户对应课程状态
     *
     * @param lessonTagId 标签 id
     * @param page        页
     * @param ipp         每页多少条数据
     */
    @GET("/crescent/user/lessons")
    Observable<UserLessonList> fetchUserLessons(
            @Query("course_id") String courseId,
            @Query("lesson_tag_id") String lessonTagId,
            @Query("locate") boolean locate,
            @Query("page") int page,
            @Query("ipp") int ipp
    );

    /**
     * 获取某个课的内容
     */
    @GET("/crescent/user/lessons/{id}/content")
    Observable<VocabBaseApi$EncryptedData> fetchUserLessonProt(@Path("id") String lessonId);

    /**
     * 获取某个课的信息
     */
    @GET("/listening/extensiveness/lessons/{lesson_id}")
    Observable<ExtensiveLesson> fetchLesson(@Path("lesson_id") String lessonId);

    /**
     * 获取某个专辑的课程标签
     */
    @GET("/crescent/lesson_tags")
    Observable<Page<LessonTag>> fetchLessonTags(@Query("course_id") String courseId);

    /**
     * 根据 ids 获取课程信息
     */
    @GET("/listen/user/lessons")
    Observable<Page<SlimUserLesson>> fetchUserLessons(@Query("lesson_ids") String lessonIds);

    /**
     * 喜欢的名言
     */
    @GET("/crescent/user/sentences/collected")
    Observable<Page<LikeSentence>> fetchLikeSentences(@Query("page") int page, @Query("ipp") int ipp);

    /**
     * 喜欢的名言
     */
    @GET("/crescent/user/lessons/{id}/sentences/collected")
    Observable<Page<LikeSentence>> fetchLikeSentences(@Path("id") String lessonId);

    /**
     * 喜欢名言
     */
    @POST("/crescent/user/sentences/collected")
    Observable<JsonElement> likeSentence(@Body Map<String, Object> body);

    /**
     * 取消喜欢名言
     */
    @DELETE("/crescent/user/sentences/collected")
    Observable<JsonElement> unlikeSentence(
            @Query("lesson_id") String lessonId,
            @Query("sequence") int sequence
    );

    /**
     * 获取用户某一课的跟读记录
     */
    @GET("/listening/user/sentence_speak_records/{lesson_id}")
    Observable<List<SpeakSentenceRecord>> fetchLessonSpeakRecords(@Path("lesson_id") String lessonId);

    /**
     * 获取句子排行信息
     */
    @GET("/listening/user/sentence_rank")
    Observable<SentenceRankInfo> fetchSentenceRank();

    /**
     * 上报播放时间
     */
    @POST("/planet/user/used_time")
    Observable<UserDailySummary> uploadUserUsedTime(@Body UsedTimeReqV2 reqV2, @Query("debug") String debug);

    /**
     * 上报播放时间
     */
    @POST("/planet/user/used_time")
    Observable<UserDailySummary> uploadUserUsedTime(@Body UsedTimeReq body);

    /**
     * 获取每周的播放记录
     */
    @GET("/listen/user/summary/weekly")
    Observable<Page<UserDailySummary>> fetchUserWeeklySummary();

    /**
     * 获取本周的使用统计
     */
    @GET("/planet/user/summary/current_week")
    Observable<UserWeekSummary> fetchUserWeekSummary();

    /**
     * 获取听力题的文本
     */
    @GET("/crescent/user/lessons/{id}/training_sentences")
    Observable<VocabBaseApi$EncryptedData> fetchSentenceTrainProt(
            @Path("id") String lessonId,
            @Query("mode") int mode);

    /**
     * 检查听写答案
     */
    @POST("/crescent/user/dictations/{id}/check")
    Observable<JsonElement> checkDictation(@Path("id") String courseId,
                                           @Body DictationAnswer answer);

    /**
     * 获取用户上传的听题进度
     */
    @GET("/crescent/user/lessons/{id}/listen_training")
    Observable<ExtensiveTrainProgress> fetchExtensiveTrainProcess(@Path("id") String lessonId);

    /**
     * 登记学习记录进度
     */
    @PUT("/crescent/user/lessons/{id}/listen_training")
    Observable<ExtensiveTrainProgress> uploadUserTrainProcess(@Path("id") String lessonId,
                                                              @Body ProcessQuery process);

    /**
     * 登记课程已完成
     */
    @POST("/crescent/user/lessons/finished")
    Observable<Void> postUserLessonFinished(@Body Map<String, String> params);

    /**
     * 获取听写内容
     */
    @GET("/crescent/dictations/{id}")
    Observable<Dictation> fetchDictation(@Path("id") String lessonId);

    /**
     * 获取推荐专辑
     */
    @GET("/listening/extensiveness/recommends")
    Observable<RecommendAlbum> fetchRecommend();

    /**
     * 获取用户的输出训练原始数据
     */
    @GET("/crescent/user/lessons/{id}/speak_training")
    Observable<ExtensiveSpeakTrainProgress> fetchSpeakTrainProgress(@Path("id") String lessonId);

    /**
     * 上传学习记录进度-说课
     */
    @PUT("/crescent/user/lessons/{id}/speak_training")
    Observable<ExtensiveSpeakTrainProgress> uploadSpeakTrainProgress(@Path("id") String lessonId,
                                                                      @Body ExtensiveSpeakTrainProgress progress);

    /**
     * 提交学习模式切换
     */
    @POST("crescent/user/courses/{id}/study_mode")
    Observable<JsonElement> submitReviewMode(@Path("id") String id,
                                             @Body Map<String, Object> mode);


    /**
     * 获取课程介绍
     */
    @GET("/listening/extensiveness/lesson_intro")
    Observable<VipBannerInfo> fetchExtensiveLessonIntro();

    /**
     * 听说读写学习定制
     * 获取定制问题
     */
    @GET("/listening/user/profile/questions")
    Observable<Page<ProfileQuestion>> fetchProfileQuestions();

    /**
     * 听说读写学习定制
     * 提交定制问题的答案
     */
    @POST("/listening/user/profile/user_answers")
    Observable<JsonElement> postProfileAnswers(@Body ProfileAnswerQuery answerQuery);

    /**
     * 收藏课程
     */
    @POST("/polaris/user/lessons/collected")
    Observable<Void> postLessonCollected(@Body Map<String, String> params);

    /**
     * 删除收藏的课程
     */
    @DELETE("/polaris/user/lessons/collected")
    Observable<Void> deleteUserCollectedLessons(@Query("lesson_ids") String lessonIds);

    /**
     * 取消收藏单个课程
     */
    @DELETE("/crescent/user/lessons/{lesson_id}/collected")
    Observable<Void> deleteUserLessonCollected(@Path("lesson_id") String lessonId);


    /**
     * 订阅专辑
     */
    @POST("/crescent/user/courses/subscribed")
    Observable<Void> createUserCourse(@Body Map<String, String> params);

    /**
     * 取消订阅单个专辑
     */
    @DELETE("/crescent/user/courses/{course_id}/subscribed")
    Observable<Void> deleteUserCourse(@Path("course_id") String courseId);

    /**
     * 移除用户订阅课程
     */
    @DELETE("/crescent/user/courses/subscribed")
    Observable<Void> deleteUserCourses(@Query("course_ids") String courseIds);

    /**
     * 获取收藏过的课程
     */
    @GET("/crescent/user/lessons/collected")
    Observable<Page<UserFavorite>> fetchUserCollectedLessons(@Query("page") int page, @Query("ipp") int ipp);

    /**
     * 获取历史数据
     */
    @GET("/crescent/user/lessons/history")
    Observable<Page<UserHistoryRvAdapter.LessonViewModel>> fetchUserHistoryLessons(@Query("page") int page,
                                                                                   @Query("ipp") int ipp);

    /**
     * 获取推广内容
     */
    @GET("/meteor/promotion")
    Observable<Promotion> fetchPromotion(@Query(value = "section_id") String section_id);

    /**
     * 获取首页的专辑推荐信息
     */
    @GET("/crescent/homepage/albums")
    Observable<Page<WrapperHomeRecommendItem>> fetchHomeAlbumRecommends();

    /**
     * 获取下一个热点课程
     */
    @GET("crescent/user/hotspots/next")
    Observable<ExtensiveNextHotspot> fetchNextHotspot(@Query("lesson_id") String lessonId);

    @Keep
    class ExtensiveNextHotspot {

        @Nullable
        public String lessonId;
    }



    /**
     * 获取首页配置的 tab
     */
    @GET("/meteor/display_tabs")
    Observable<Page<HomeWebTab>> fetchDisplayTabs();


    /**
     * 获取用户学习汇总
     */
    @GET("/planet/user/summary")
    Observable<UserSummary> fetchUserSummary();

    /**
     * 获取签到配置
     */
    @GET("/planet/user/settings/checkin")
    Observable<CheckInSetting> fetchCheckInSetting();

    /**
     * 更新签到配置
     */
    @PUT("/planet/user/settings/checkin")
    Observable<CheckInSetting> updateCheckInSetting(@Body CheckInSetting checkInSetting);

    /**
     * 获取签到状态
     */
    @GET("/planet/user/checkin/status")
    Observable<CheckInSetting> fetchCheckInStatus();

    /**
     * 获取听力任务配置
     */
    @GET("/planet/user/settings/listen")
    Observable<UserSetting> fetchUserTrainSetting();

    /**
     * 更新听力任务配置
     */
    @PUT("/planet/user/settings/listen")
    Observable<UserSetting> uploadUserTrainSetting(@Body UserSetting userSetting);

    /**
     * 获取跟读配置
     */
    @GET("/planet/user/settings/speak")
    Observable<SpeakUserSetting> fetchUserSpeakSetting();

    /**
     * 更新跟读配置
     */
    @PUT("/planet/user/settings/speak")
    Observable<SpeakUserSetting> uploadUserSpeakSetting(@Body SpeakUserSetting userSpeakSetting);

    /**
     * 获取当天的学习记录
     */
    @GET("/planet/user/summary/daily")
    Observable<UserDailySummary> fetchUserDailySummary();

    /**
     * 签到
     */
    @POST("/listen/user/checkin")
    Observable<JsonElement> postListenCheckIn();

    /**
     * 获取词汇难度等级
     */
    @GET("/crescent/vocab_levels")
    Observable<List<VocabLevel>> fetchVocabLevels();

    /**
     * 获取试用版pdf剩余次数
     */
    @GET("crescent/lessons/export/balance")
    Observable<PdfExportRemainTimes> fetchPdfExportRemainTimes();


    /**
     * 听说读写挑战模式 - 获取挑战进度
     */
    @GET("/listening/user/challenge")
    Observable<ListenChallengeRecords> fetchListenChallengeRecords();

    /**
     * 听说读写挑战模式 - 获取奖励
     */
    @PATCH("/listening/user/challenge")
    Observable<ListenChallengeRecords> getChallengeAward(@Body ChallengeQuery query);

    /**
     * 获取课程的词汇讲解
     */
    @GET("crescent/lessons/{id}/vocab_explanations")
    Observable<VocabExplanations> fetchVocabExplanations(@Path("id") String id);

    @Keep
    class VocabExplanations {
        public String title;

        /**
         * Gson fills this list from the JSON key "objects", not from the field name. The field can
         * be renamed freely, but changing the annotation breaks parsing.
         */
        @SerializedName("objects")
        public List<VocabExplanation> explanations;
    }

    /**
     * One explained sense: it links the word entry, the lesson sentence it occurs in and further
     * examples, plus whether the word is already in the vocabulary book.
     */
    @Keep
    class VocabExplanation {
        public String senseId;
        public boolean inVocabularyBook;
        public String explanation;
        public VocabSenses vocabWithSenses;
        public ExplanationSentence explanationSentence;
        public List<ExtExample> extExamples;
    }

    /**
     * An additional example sentence with English and Chinese text and sense, separate US and UK
     * audio strings, and a float star value.
     */
    @Keep
    class ExtExample {
        public float star;

        public String pos;
        public String id;

        public String sourceName;

        public String senseEn;
        public String senseCn;

        public String audioUs;
        public String audioUk;

        public String contentEn;
        public String contentCn;
    }

    /**
     * A word entry carrying its full list of senses. Its sound uses Vocabulary.Audio from the
     * vocabulary book API rather than a type declared here.
     */
    @Keep
    class VocabSenses {

        public String id;

        public String vocabularyId;

        public String word;

        public List<Sense> senses;

        /**
         * vocabType is an int code whose values are set by the server.
         */
        public int vocabType;

        public Vocabulary.Audio sound;

        public String comment;
    }

    /**
     * A single sense with part of speech and both Chinese and English definitions, identified by
     * string ids only.
     */
    @Keep
    class Sense {

        public String id;

        public String vocabularyId;

        public String dictionaryId;

        public String pos;

        public String definitionCn;

        public String definitionEn;
    }


    /**
     * The lesson sentence an explanation is drawn from. startTime and endTime are longs in
     * whatever unit the server sends, and audio is a plain string, unlike VocabSenses.sound.
     */
    @Keep
    class ExplanationSentence {
        public String taggedSentence;
        public String translation;
        public long startTime;
        public long endTime;
        public int sequence;
        public String audio;
    }

    /**
     * A difficulty level from fetchVocabLevels, which returns a bare JSON array rather than a
     * Page. Light and dark themes get separate colour strings.
     */
    @Keep
    class VocabLevel {
        public String id;
        public String name;

        public int difficultyDegree;
        public String color;
        public String colorInDarkTheme;

        /**
         * A locally built level for the no-marking choice; it is never fetched. difficultyDegree
         * is left at the default 0. This one shared instance is handed to every caller, so writing
         * to its fields changes it everywhere.
         */
        public static final VocabLevel NO_MARK = new VocabLevel();

        static {
            // Set in a static initializer, so the constant is complete as soon as VocabLevel is
            // first used. Both colours use #RRGGBB hex strings, like those a view would parse.
            NO_MARK.id = "0";
            NO_MARK.name = "不标注";
            NO_MARK.color = "#D0F5ED";
            NO_MARK.colorInDarkTheme = "#063D32";
        }
    }

    /**
     * Response of fetchPdfExportRemainTimes, giving how many trial PDF exports remain.
     */
    @Keep
    class PdfExportRemainTimes {
        public int remainTimes;

        /**
         * INFINITY and NO_TRIAL are both created with remainTimes left at 0, so their contents are
         * identical and only a reference comparison (==) tells them apart. For example, a check of
         * remainTimes > 0 treats both alike.
         */
        public static final PdfExportRemainTimes INFINITY = new PdfExportRemainTimes();
        public static final PdfExportRemainTimes NO_TRIAL = new PdfExportRemainTimes();
    }

    // 模型

    @Keep
    class CheckInSetting {
        /**
         * This one class serves fetchCheckInSetting, updateCheckInSetting and fetchCheckInStatus,
         * so setting fields and status fields travel together. Any field a response leaves out
         * stays at false or 0.
         */
        public boolean autoCheckin;
        public boolean haveCheckin;
        /**
         * checkinTime is an int whose unit and encoding are set by the server.
         */
        public int checkinTime;
        public boolean listenTaskFinished;
    }


    /**
     * One collected sentence, returned by both fetchLikeSentences overloads. unlikeSentence takes
     * the same pair of values, lessonId and sequence, as query parameters. collectedAt stays a
     * string and is not parsed into a date.
     */
    @Keep
    class LikeSentence {
        public String collectedAt;
        public String lessonId;
        public String lessonTitle;
        public String courseTitle;
        public int sequence;
        public String content;
        public String translation;
        public String audio;
    }

    // 请求参数

    @Keep
    class DictationAnswer {
        /**
         * Body of checkDictation: playCount and usedTime describe the attempt, content holds the
         * answer text, and words is sent as a list of strings next to it.
         */
        public int playCount;
        public long usedTime;
        public String content;
        public List<String> words;
    }

    @Keep
    class Dictation {
        public String id;

        public String title;

        public String content;

        public String audio;

        public String source;

        public boolean is_trial;
    }


    /**
     * Immutable body for the one-argument uploadUserUsedTime overload: a usedTime total and the
     * mode it belongs to.
     */
    @Keep
    class UsedTimeReq {
        public final long usedTime;
        public final int mode;

        public UsedTimeReq(long usedTime, int mode) {
            this.usedTime = usedTime;
            this.mode = mode;
        }
    }

    /**
     * Immutable body for the uploadUserUsedTime overload that also takes a debug query. It reports
     * start and end times as strings.
     */
    @Keep
    class UsedTimeReqV2 {
        public final String startTime;
        public final String endTime;
        public final int mode;
        public final long usedTime;



        public UsedTimeReqV2(String startTime, String endTime, int mode) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.mode = mode;
            // usedTime is final and has no constructor parameter, so every V2 request serialises 0
            // for it. For example, new UsedTimeReqV2(start, end, 1) sends mode 1 and usedTime 0.
            this.usedTime = 0L;
        }
    }


    /**
     * Body of the PUT in uploadUserTrainProcess. The call answers with an ExtensiveTrainProgress
     * for the same lesson id.
     */
    @Keep
    class ProcessQuery {
        public int mode;
        public int process;
    }


    /**
     * Body of postProfileAnswers: one questionId with a list of chosen answer ids, so a question
     * answered with several choices sends several ids in one request.
     */
    @Keep
    class ProfileAnswerQuery {
        public List<String> answerIds;
        public String questionId;
    }

    /**
     * Body of the PATCH in getChallengeAward: mode and target select the reward to claim, and the
     * reply is a ListenChallengeRecords.
     */
    @Keep
    class ChallengeQuery {
        public int mode;
        public int target;
    }


    /**
     * 每周使用听力的统计
     */
    @Keep
    class UserWeekSummary {
        /**
         * These names are already snake_case, so Gson reads keys with exactly these names. The
         * total is a long and the day count an int.
         */
        public long total_used_time;
        public int days_count;
    }

    /**
     * 课程学习模式
     */
    @Keep
    class CourseLearnStatus {
        /**
         * Response of fetchCourseLearnStatus for one course. studyMode is an int code, while
         * submitReviewMode sends its mode as a map to the course's study_mode endpoint.
         */
        public String id;
        public int studyMode;
    }


}
