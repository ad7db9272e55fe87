/*
 * Declares the Retrofit endpoints for listening recordings, topic notes, topic training, study
 * plans, lesson comments, bundles, home-page feeds, popups and permissions, plus the small classes
 * nested at the end that are sent as request bodies or received as responses. A caller takes the
 * implementation Retrofit builds, calls a method and subscribes to the returned Observable, which
 * emits the decoded body. Bodies go out either as one of the nested request classes or as a plain
 * string map. Retrofit leaves a null query argument out of the URL. Paired id-and-action calls,
 * such as liking a record or a note, carry the target id in the path and the action in the body.
 */
package com.solvilix.listen.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.listen.common.model.BannerTotalBean;
import com.solvilix.listen.common.model.Carousel;
import com.solvilix.listen.common.model.ContentPopAd;
import com.solvilix.listen.common.model.EchoEnglishRes;
import com.solvilix.listen.common.model.HomeModelPage;
import com.solvilix.listen.common.model.HotSpot;
import com.solvilix.listen.common.model.IntensiveStatistic;
import com.solvilix.listen.common.model.IntensiveTrainStatus;
import com.solvilix.listen.common.model.LearnHistory;
import com.solvilix.listen.common.model.LessonReview;
import com.solvilix.listen.common.model.ListenPopAd;
import com.solvilix.listen.common.model.ListenPromotion;
import com.solvilix.listen.common.model.ListenStatistics;
import com.solvilix.listen.common.model.ListenUrlConfig;
import com.solvilix.listen.common.model.LuckyUserInfo;
import com.solvilix.listen.common.model.MemberAlbum;
import com.solvilix.listen.common.model.MemberAlbumPages;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.PostIcon;
import com.solvilix.listen.common.model.RecommendGrammy;
import com.solvilix.listen.common.model.SearchBarEntry;
import com.solvilix.listen.common.model.SearchCipherBean;
import com.solvilix.listen.common.model.SearchPage;
import com.solvilix.listen.common.model.SearchTrendingEntry;
import com.solvilix.listen.common.model.StatisticBannerInfo;
import com.solvilix.listen.common.model.StudyPlan;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.common.model.TrainProcess;
import com.solvilix.listen.common.model.TrainSentences;
import com.solvilix.listen.common.model.UGCPermission;
import com.solvilix.listen.common.model.UserAudioRecord;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.common.model.UserCourseSlim;
import com.solvilix.listen.common.model.UserLessonComment;
import com.solvilix.listen.common.model.UserNoteRes;
import com.solvilix.listen.common.model.UserPermission;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.common.model.UserSlimTopic;
import com.solvilix.listen.common.model.UserStudyPlan;
import com.solvilix.listen.common.model.UserTaskTime;
import com.solvilix.listen.common.model.UserTopic;
import com.solvilix.listen.common.model.VipRemindResp;
import com.solvilix.listen.common.model.WeChatRemindSetting;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service for the listening endpoints. Each method returns a Observable that carries the decoded
 * response body; methods typed JsonElement keep the raw JSON because callers only need to know the
 * call finished, or they parse it themselves. Paths with a leading slash resolve from the host
 * root, while paths without one resolve against the base URL's path, so the two forms can hit
 * different places if the base URL carries a path segment.
 */
public interface ListenV3Api {

    /**
     * 获取录音记录列表
     *
     * @param trainingId
     */
    @GET("listen/user/records")
    Observable<Page<UserAudioRecord>> fetchRecords(
            @Query("page") int page,
            @Query("ipp") int ipp,
            @Query("training_id") String trainingId);

    /**
     * 获取泛听音频的推荐记录
     *
     * @param trainingId
     */
    @GET("listen/user/records/recommend")
    Observable<Page<UserAudioRecord>> fetchRecommendRecords(@Query("training_id") String trainingId);

    /**
     * 获取我在该泛听音频的泛听记录
     *
     * @param trainingId
     */
    @GET("listen/user/record")
    Observable<UserAudioRecord> fetchUserRecord(@Query("training_id") String trainingId);

    /**
     * 添加录音记录
     *
     * @param recordReq
     */
    @POST("listen/user/records")
    Observable<UserAudioRecord> postUserRecord(@Body RecordReq recordReq);

    /**
     * 删除录音记录
     *
     * @param recordId
     */
    @DELETE("listen/user/records/{id}")
    Observable<JsonElement> deleteUserRecord(@Path("id") String recordId);

    /**
     * 切换录音点赞状态
     *
     * @param likeActionReq
     */
    @PUT("listen/user/records/{id}/like")
    Observable<JsonElement> likeUserRecord(
            @Path("id") String recordId,
            @Body LikeActionReq likeActionReq);

    /**
     * 获取泛听笔记
     *
     * @param ipp
     * @param page
     * @param topicId
     */
    @GET("/listen/user/topic/notes")
    Observable<Page<UserNoteRes>> fetchNotes(
            @Query("ipp") int ipp,
            @Query("page") int page,
            @Query("topic_id") String topicId);

    /**
     * 添加泛听笔记
     *
     * @param noteReq
     */
    @POST("/listen/user/topic/notes")
    Observable<UserNoteRes> addUserNote(@Body NoteReq noteReq);

    /**
     * 编辑笔记
     *
     * @param noteId
     */
    @PATCH("/listen/user/topic/notes/{id}")
    Observable<UserNoteRes> patchUserNote(
            @Path("id") String noteId,
            @Body Map<String, String> body);

    /**
     * 切换笔记的点赞状态
     *
     * @param noteId
     * @param likeActionReq
     */
    @POST("/listen/user/topic/notes/{id}/like")
    Observable<JsonElement> likeUserNote(@Path("id") String noteId, @Body LikeActionReq likeActionReq);

    /**
     * 删除笔记
     *
     * @param noteId
     */
    @DELETE("/listen/user/topic/notes/{id}")
    Observable<JsonElement> deleteUserNote(@Path("id") String noteId);

    /**
     * 举报笔记
     *
     * @param noteId
     */
    @POST("/listen/user/topic/notes/{id}/report")
    Observable<JsonElement> reportUserNote(
            @Path("id") String noteId,
            @Body Map<String, String> body);


    /**
     * 查看课程信息
     */
    @GET("listen/topics/{topic_id}")
    Observable<TopicInfoRes> fetchTopic(@Path("topic_id") String topicId);

    /**
     * 获取课程各个句子的基本信息
     */
    @GET("listen/topics/{topic_id}/sentences")
    Observable<TrainSentences> fetchTrainSentences(@Path("topic_id") String topicId);

    /**
     * 获取用户的课程信息
     */
    @GET("listen/user/topics/{topic_id}")
    Observable<UserTopic> fetchUserTopic(@Path("topic_id") String topicId);

    /**
     * 获取练习过程
     */
    @GET("listen/user/topics/{topic_id}/sentences/process")
    Observable<TrainProcess> fetchUserTrainProcess(@Path("topic_id") String topicId);

    /**
     * 更新练习过程
     */
    @POST("listen/user/topics/{topic_id}/sentences/process")
    Observable<JsonElement> updateUserLearnProcess(@Path("topic_id") String topicId, @Body LearnProcessReq learnProcessReq);

    /**
     * 完成泛听的接口
     */
    @POST("listen/user/topics/{topic_id}/finish")
    Observable<JsonElement> updateTopicLearnStatus(@Path("topic_id") String topicId, @Body GrammyFinishTopicReq grammyFinishTopicReq);

    /**
     * 创建学习计划
     */
    @POST("/listenplan/user/plans")
    Observable<StudyPlan> createUserPlan(@Body Map<String, String> body);

    /**
     * 删除学习计划
     */
    @DELETE("/listenplan/user/plans/{id}")
    Observable<JsonElement> deleteUserPlan(@Path("id") String id);

    /**
     * 更新计划
     */
    @PATCH("/listenplan/user/plans/{id}")
    Observable<UserStudyPlan> updateUserPlan(@Path("id") String id, @Body UserPlanReq userPlanReq);

    /**
     * 个人信息请求
     */
    @GET("planet/user/vip")
    Observable<UserProfile> fetchUserProfile();

    /**
     * 查询微信学习提醒设置
     */
    @GET("/phoenix/wechat_remind_setting")
    Observable<WeChatRemindSetting> fetchWeChatRemindSetting(@Query("codename") String codename);

    /**
     * 查询用户资料
     */
    @GET("/listening/user/profile")
    Observable<JsonElement> fetchListenUserProfile();

    /**
     * Uses the same path as fetchListenUserProfile but decodes the body into UserProfileReq, so
     * the caller gets only its subGoalIds list instead of the raw JSON tree.
     */
    @GET("/listening/user/profile")
    Observable<UserProfileReq> fetchListenUserProfileV2();

    /**
     * 获取中奖用户信息
     */
    @GET("/readingoperation/lucky_users")
    Observable<Page<LuckyUserInfo>> fetchLuckUserList();

    /**
     * 按标题检索学习计划
     * @param ipp
     * @param page
     * @param title
     */
    @GET("/listenplan/plans/search")
    Observable<Page<StudyPlan>> searchStudyPlan(@Query("ipp") int ipp,
                                         @Query("page") int page,
                                         @Query("title") String title);

    /**
     * 获取推荐的学习计划
     */
    @GET("/listenplan/plans/recommend")
    Observable<Page<StudyPlan>> fetchListenPlanRecommend(@Query("position") int position);

    /**
     * 获取小课评论
     *
     * @param lessonId
     * @param ipp
     * @param page
     */
    @GET("/listen/lessons/{lesson_id}/comments")
    Observable<SearchPage<UserLessonComment>> fetchLessonComments(
            @Path("lesson_id") String lessonId,
            @Query("ipp") int ipp,
            @Query("page") int page);

    /**
     * 发表我的评论
     */
    @POST("/listen/lessons/{lesson_id}/comments/mine")
    Observable<UserLessonComment> postMineComment(
            @Path("lesson_id") String lessonId,
            @Body LessonCommentReq commentReq);

    /**
     * 获取我的评论
     */
    @GET("/listen/lessons/{lesson_id}/comments/mine")
    Observable<UserLessonComment> fetchMineLessonComment(@Path("lesson_id") String lessonId);

    /**
     * 删除用户评论
     */
    @DELETE("/listen/lessons/{lesson_id}/comments/mine")
    Observable<JsonElement> deleteMineComment(@Path("lesson_id") String lessonId);

    /**
     * Returns the raw JSON for the course web page and leaves parsing to the caller; no parameters
     * are sent.
     */
    @GET("/reader/course_web_page")
    Observable<JsonElement> fetchCourseWebPage();

    /**
     * Same shape as fetchCourseWebPage but for the discover page; the body stays an untyped
     * JsonElement.
     */
    @GET("/reader/discover_web_page")
    Observable<JsonElement> fetchDiscoverWebPage();

    /**
     * 查询封面入口
     */
    @GET("/listening/extensiveness/poster_icon")
    Observable<PostIcon> fetchPostIcon();

    /**
     * 获取学习小课的推荐
     */
    @GET("/crescent/recommended_training_lessons")
    Observable<RecommendGrammys> fetchRecommendedTrainingLessons();

    /**
     * 增加bundle到训练计划中
     */
    @POST("/listen/user/planned_bundles")
    Observable<JsonElement> addUserPlanBundle(@Body AddPlanBundleReq planBundleReq);

    /**
     * 查询已添加的bundle列表
     */
    @GET("/polaris/user/bundles/planned")
    Observable<Page<UserBundle>> fetchUserBundlePlanned();

    /**
     * Get user purchased bundle
     */
    @GET("/polaris/user/bundles/purchased")
    Observable<Page<UserBundle>> fetchUserBundlePurchased();

    /**
     * delete user bundles by ids
     *
     * @param bundlesReq 待删除的bundle_ids list
     */
    @HTTP(path = "/listen/user/bundles/planned/batch", method = "DELETE", hasBody = true)
    Observable<JsonElement> deleteUserBundles(@Body UserBundlesReq bundlesReq);

    /**
     * delete single user bundle by id
     *
     * @param bundleId
     */
    @DELETE("/listen/user/planned_bundles/{bundle_id}")
    Observable<JsonElement> deleteUserPlannedBundle(@Path("bundle_id") String bundleId);

    /**
     * get user bundle detail info by bundle id
     *
     * @param bundleId
     */
    @GET("/crescent/user/bundles/{bundle_id}")
    Observable<UserBundle> fetchUserBundle(@Path("bundle_id") String bundleId);

    /**
     * @return 查询用户泛听任务时长设置
     */
    @GET("/listen/user/task_time")
    Observable<UserTaskTime> fetchUserTaskTime();

    /**
     * 更新记录用户泛听任务时长
     */
    @PATCH("/listen/user/task_time")
    Observable<UserTaskTime> updateUserTaskTime(@Body UserTaskTime time);

    /**
     * 更新用户对课程的评分
     *
     * @param topicId topic_id
     */
    @POST("listen/user/topics/{topic_id}/score")
    Observable<TopicInfoRes> updateUserTopicScore(@Path("topic_id") String topicId, @Body Map<String, Integer> map);

    /**
     * 获取邀请码信息
     *
     * @param code 邀请码
     */
    @GET("/wordsutils/invitation_codes/{code}")
    Observable<InviteCode> fetchInvitationCode(@Path("code") String code);

    /**
     * 查询复习列表
     */
    @GET("/crescent/user/lessons/collected/review")
    Observable<LessonReview> fetchLesssonReview();

    /**
     * 查询学习历史
     */
    @GET("/crescent/user/history")
    Observable<Page<LearnHistory>> fetchLearnHistory();

    /**
     * Search user courses by title
     *
     * @param ipp
     * @param page
     * @param title
     */
    @GET("/crescent/user/courses/search")
    Observable<Page<UserCourseSlim>> searchCourse(@Query("ipp") int ipp, @Query("page") int page, @Query("title") String title);

    /**
     * User report lesson comment content
     *
     * @param commentId
     * @param reason
     */
    @POST("/listen/lessons/comments/{id}/report")
    Observable<JsonElement> reportUserComment(
            @Path("id") String commentId,
            @Body LessonReportReq reason);

    /**
     * user like/dislike a lesson comment
     *
     * @param vote
     */
    @POST("/listen/lessons/comments/vote")
    Observable<JsonElement> postCommentVoteAction(@Body LessonCommentActionReq vote);

    /**
     * 上传用户反馈
     *
     * @param feedback
     */
    @POST("/listening/user/feedback")
    Observable<JsonElement> postListenFeedback(@Body ListenFeedbackReq feedback);

    /**
     * 提交句子反馈
     */
    @POST("/crescent/sentences/feedbacks")
    Observable<JsonElement> postListenFeedbackV2(@Body ListenFeedbackReqV2 reqV2);

    /**
     * Body of postListenFeedbackV2. A class declared inside an interface is implicitly public and
     * static, so callers create it with new ListenV3Api.ListenFeedbackReqV2() and fill its public
     * fields directly; this holds for every nested class here.
     */
    class ListenFeedbackReqV2 extends Model {
        public String inputContent;
        public String lessonId;
        /**
         * mode and sequence are the same int fields ListenFeedbackReq has, so a caller moving to
         * the V2 endpoint keeps them and only changes how the reason is sent.
         */
        public int mode;
        /**
         * Where ListenFeedbackReq sends its reason as a single String, this version sends an id
         * here plus separate inputContent text.
         */
        public String reasonId;
        public int sequence;
    }

    /**
     * 查看句子练习的反馈原因数据
     */
    @GET("/crescent/sentences/feedbacks/reasons")
    Observable<ReportReasons> fetchFeedbackReasons();

    /**
     * Response of fetchFeedbackReasons, wrapping the reason list in its objects field; nothing
     * here gives objects a default, so it is null unless filled and callers should check before
     * iterating.
     */
    class ReportReasons extends Model {
        public List<ReportReason> objects;
    }

    /**
     * One entry of ReportReasons.objects; its id is a String, the same type as the reasonId fields
     * of ListenFeedbackReqV2 and LessonReportReq.
     */
    class ReportReason extends Model {
        public String id;
        public boolean needInput;
        public String text;
    }

    /**
     * 查询首页学习计划
     */
    @GET("/listenplan/homepage/plans")
    Observable<HomeModelPage<StudyPlan>> fetchHomePagePlans();

    /**
     * 查询用户学习统计
     */
    @GET("/listen/user/statistics")
    Observable<IntensiveStatistic> fetchIntensiveStudyData();

    /**
     * 查询限时学习计划
     */
    @GET("crescent/study_plans/limited")
    Observable<LimitedStudyPlan> fetchLimitedStudyPlan();

    /**
     * 加入限时行动计划
     */
    @POST("crescent/user/study_plans")
    Observable<UserLimitedStudyPlan> joinLimitedStudyPlan(@Body Map<String, String> body);

    /**
     * 查询最后一个加入的用户行动计划
     */
    @GET("crescent/user/study_plans/latest")
    Observable<UserLimitedStudyPlan> fetchLastUserLimitedStudyPlan();

    /**
     * 获取成长中心头部搜索数据
     */
    @GET("/meteor/search_bar/entries")
    Observable<Page<SearchBarEntry>> fetchSearchEntries();

    /**
     * 获取成长中心的头部搜索热词
     */
    @GET("/meteor/search_trending/entries")
    Observable<Page<SearchTrendingEntry>> fetchTrendingEntries();

    /**
     * 获取成长中心的头部搜索其他热词
     * @param position
     */
    @GET("/meteor/search_recommendations")
    Observable<Page<SearchCipherBean>> fetchSearchCipherBeans(@Query("position") int position);

    /**
     * 成长中心-轮播图
     */
    @GET("/meteor/carousels")
    Observable<Page<Carousel>> fetchCarousels();

    /**
     * 成长中心-当日热点
     */
    @GET("/crescent/homepage/hotspots")
    Observable<HomeModelPage<HotSpot>> fetchTodayHotSpotList();

    /**
     * 成长中心-热点广场
     *
     * @param page
     * @param ipp
     */
    @GET("/listen/hotspots")
    Observable<Page<HotSpot>> fetchHotSpotList(@Query("page") int page, @Query("ipp") int ipp);

    /**
     * 听力统计
     */
    @GET("/listen/statistics")
    Observable<ListenStatistics> fetchListenStatistics();

    /**
     * 成长中心-快捷入口
     */
    @GET("/listen/configurations/url")
    Observable<ListenUrlConfig> fetchListenUrlConfig();

    /**
     * 成长中心-专辑推荐
     */
    @GET("/meteor/album_banners")
    Observable<BannerTotalBean> fetchAlbumBanners();

    /**
     * 成长中心-弹窗推荐
     */
    @GET("/meteor/popup")
    Observable<ListenPopAd> fetchListenPopAd(@Query("position") int pos, @Nullable @Query("lesson_id") String lessonId);

    /**
     * 弹窗广告回调
     *
     * @param id
     */
    @POST("/meteor/popup/{id}")
    Observable<JsonElement> postListenPopAdCallback(@Path("id") String id);

    /**
     * 成长中心-推荐-会员加餐
     *
     * @param code 福利code
     */
    @GET("/crescent/graded_bundles")
    Observable<MembershipIntensive> fetchMembershipIntensive(@Query("code") String code);

    /**
     * 成长中心-推荐-快捷入口
     */
    @GET("/listen/promotions")
    Observable<ListenPromotion> fetchListenPromotion();

    /**
     * 查询会员到期提醒
     */
    @GET("/listen/vip/expiration")
    Observable<VipRemindResp> fetchVipReminder();

    /**
     * 查询用户的学习计划列表
     *
     * @param status       状态
     * @param ipp          每页数量
     * @param page         页码
     */
    @GET("/listenplan/user/plans")
    Observable<Page<UserStudyPlan>> fetchUserStudyPlan(@Query("status") int status,
                                                @Query("ipp") int ipp,
                                                @Query("page") int page);

    /**
     * 获取紧急弹窗广告内容
     */
    @GET("/popup/urgent")
    Observable<ContentPopAd> fetchContentPopAd();

    /**
     * 弹窗广告回调
     * @param id 弹窗广告id
     */
    @POST("/popup/{id}")
    Observable<JsonElement> postContentPopAdCallback(@Path("id") String id);

    /**
     * 统计介绍
     */
    @GET("/listening/extensiveness/statistics_intro")
    Observable<StatisticBannerInfo> fetchStatisticsIntro();

    /**
     * 获取回音英语信息
     */
    @GET("avengers/apps/intensive_listen/items?page=1&ipp=10")
    Observable<EchoEnglishRes> fetchEchoInfo();

    /**
     * 获取文章训练状态
     */
    @GET("/listening/article_training_status")
    Observable<IntensiveTrainStatus> fetchIntensiveTrainStatus(@Query("source") int source);

    /**
     * 查询会员专辑
     */
    @GET("/crescent/member_albums")
    Observable<MemberAlbumPages> fetchMemberAlbums(@Query("limit") int limit);

    /**
     * 获取某个泛听专辑详细数据
     *
     * @param albumId
     */
    @GET("/crescent/member_courses")
    Observable<Page<MemberAlbum>> fetchMemberCourses(@Query("album_id") String albumId);

    /**
     * 获取专辑下的话题列表
     *
     * @param bundleId 专辑ID
     */
    @GET("/listen/user/topics")
    Observable<Page<UserSlimTopic>> fetchBundleTopics(@Query("bundle_id") String bundleId);

    /**
     * 查询首页专辑
     */
    @GET("/crescent/homepage/bundles")
    Observable<HomeModelPage<HomeModelPage<UserBundle>>> fetchHomepageBundles();

    /**
     * Get user permission
     *
     * @param bizCode
     */
    @GET("phoenix/user_permission")
    Observable<UserPermission> fetchUserPermission(@Query("biz_code") String bizCode);

    /**
     * Get review permission for general ugc & user's own ugc
     *
     * @param bizCode
     */
    @GET("/cas/user_ugc_permission")
    Observable<UGCPermission> fetchUserUGCPermission(@Query("biz_code") String bizCode);

    /**
     * 上传用户评价
     */
    @POST("listen/nps")
    Observable<JsonElement> uploadUserFeedback(@Body FeedbackReq feedbackReq);

    @Keep
    class UserLimitedStudyPlan {
        /**
         * Compared against STATUS_READY (10) and STATUS_IN_PROGRESS (20) below; an int field that
         * is never assigned stays 0, which matches neither constant.
         */
        public int status;
        /**
         * endDate, startDate and lastCheckDate are kept as raw Strings; nothing in this interface
         * parses or compares them.
         */
        public String endDate;
        public String startDate;
        public String id;
        public String planId;
        /**
         * Same LimitedStudyPlan type that fetchLimitedStudyPlan returns, so one class describes
         * both the offered plan and the plan the user joined.
         */
        public LimitedStudyPlan plan;
        public String userId;
        /**
         * Primitive boolean, so it reads false unless it is set.
         */
        public boolean todayFinished;
        public String lastCheckDate;

        /**
         * Being static final in a class nested in an interface, these are read as
         * ListenV3Api.UserLimitedStudyPlan.STATUS_READY without any instance.
         */
        public static final int STATUS_READY = 10;
        public static final int STATUS_IN_PROGRESS = 20;
    }

    @Keep
    class LimitedStudyPlan {
        /**
         * rewardCoins and coins are two separate ints; nothing here relates one to the other.
         */
        public int rewardCoins;
        public int period;
        public String id;
        public String cover;
        public String name;
        public String description;
        public int coins;
        /**
         * Primitive boolean, false unless set.
         */
        public boolean newUserLimited;
    }

    /**
     * Body of updateTopicLearnStatus, posted to a topic's finish path; the topic id travels in the
     * URL, so only usedTime and status are carried here.
     */
    class GrammyFinishTopicReq extends Model {
        public int usedTime;
        public int status;
    }

    /**
     * Body shared by likeUserRecord, sent with PUT, and likeUserNote, sent with POST; both put the
     * target id in the path and only the action string here.
     */
    class LikeActionReq extends Model {
        /**
         * Set to ACTION_LIKE or ACTION_DISLIKE; the string goes out as is, unlike
         * LessonCommentActionReq, which encodes the same choice as int 1 or 0.
         */
        public String action;

        public static final String ACTION_DISLIKE = "dislike";
        public static final String ACTION_LIKE = "like";
    }

    /**
     * Body of postUserRecord, which answers with the created UserAudioRecord.
     */
    class RecordReq extends Model {
        public String trainingId;
        public String audioKey;

        public int audioLength;
    }

    /**
     * Body of addUserNote; editing an existing note goes through patchUserNote with a plain string
     * map instead of this class.
     */
    class NoteReq extends Model {
        public String content;
        public String topicId;
    }

    /**
     * Body of updateUserLearnProcess, which shares its path with fetchUserTrainProcess; that
     * method reads the progress back as a TrainProcess.
     */
    class LearnProcessReq extends Model {
        public int process;
    }

    /**
     * Body of uploadUserFeedback, which posts to listen/nps with an int score and a String reason.
     */
    class FeedbackReq extends Model {
        public String bundleId;
        public String topicId;
        public int score;
        public String reason;
    }


    /**
     * Body of addUserPlanBundle. Removal uses deleteUserPlannedBundle with the id in the path, or
     * deleteUserBundles for several ids at once.
     */
    class AddPlanBundleReq extends Model {
        public String bundleId;
    }

    /**
     * Named as a request but used only as the response type of fetchListenUserProfileV2, where it
     * reads just the subGoalIds list from the profile.
     */
    class UserProfileReq extends Model {
        public List<String> subGoalIds;
    }

    /**
     * Body of updateUserPlan, which PATCHes a plan by id and returns the updated UserStudyPlan.
     */
    class UserPlanReq extends Model {
        public int dailyAmount;
    }

    /**
     * Body of postCommentVoteAction. Here the comment id travels in the body, whereas
     * reportUserComment puts it in the path.
     */
    class LessonCommentActionReq extends Model {
        public String commentId;
        /**
         * Set to ACTION_LIKE (1) or ACTION_DISLIKE (0); a request built without assigning action
         * carries 0, which is the ACTION_DISLIKE value.
         */
        public int action;

        public static final int ACTION_DISLIKE = 0;
        public static final int ACTION_LIKE = 1;
    }

    /**
     * Body of postMineComment. Each lesson has a single comments/mine path, used to post, fetch
     * and delete the user's own comment.
     */
    class LessonCommentReq extends Model {
        public String content;
    }

    /**
     * Body of reportUserComment, which sends a reason id rather than free text.
     */
    class LessonReportReq extends Model {
        public String reasonId;
    }

    class UserBundlesReq extends Model {
        public List<String> bundleIds;
    }

    /**
     * Response wrapper of fetchRecommendedTrainingLessons; the list sits under objects and is null
     * if it is never set.
     */
    class RecommendGrammys extends Model {
        public List<RecommendGrammy> objects;
    }

    /**
     * Response of fetchMembershipIntensive for a given code, carrying a title, a description and
     * the UserBundle list under objects.
     */
    class MembershipIntensive extends Model {
        public String code;
        public String description;
        public String title;
        public List<UserBundle> objects;
    }

    /**
     * Response of fetchInvitationCode. Every field is a String, including the image URLs and
     * nextUrl.
     */
    class InviteCode extends Model {
        public String code;
        public String popupBtnImageUrl;
        public String name;
        public String searchHintName;
        public String popupImageUrl;
        public String nextUrl;
    }


    /**
     * Body of postListenFeedback, which sends reason as a single String; postListenFeedbackV2
     * splits this into reasonId and inputContent.
     */
    class ListenFeedbackReq extends Model {
        public String lessonId;
        public int mode;
        public int sequence;
        public String reason;
    }


}
