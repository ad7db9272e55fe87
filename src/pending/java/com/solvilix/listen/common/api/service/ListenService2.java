package com.solvilix.listen.common.api.service;

import android.content.Context;

import app.network.ResponseUnwrapper;

import com.google.renamedgson.JsonElement;
import com.google.renamedgson.JsonObject;
import com.solvilix.base.http.SBClient;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.model.Carousel;
import com.solvilix.listen.common.model.ContentPopAd;
import com.solvilix.listen.common.model.HotSpot;
import com.solvilix.listen.common.model.LearnHistory;
import com.solvilix.listen.common.model.LessonReview;
import com.solvilix.listen.common.model.ListenPopAd;
import com.solvilix.listen.common.model.ListenStatistics;
import com.solvilix.listen.common.model.ListenUrlConfig;
import com.solvilix.listen.common.model.LuckyUserInfo;
import com.solvilix.listen.common.model.MemberAlbum;
import com.solvilix.listen.common.model.MemberAlbumPages;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.PostIcon;
import com.solvilix.listen.common.model.SearchCipherBean;
import com.solvilix.listen.common.model.SearchPage;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import functions.ErrorMapper;
import retrofit2.adapter.rxjava.HttpException;

import rx.c_2;

import errors.ErrorUtils;

/**
 * Api Service
 */
public class ListenService2 extends ResponseUnwrapper {

    private final ListenV3Api api;
    private static volatile ListenService2 instance;
    private Context context;

    public ListenService2(ListenV3Api api, Context context) {
        this.api = api;
        this.context = context;
    }

    /**
     * Double-checked locking, which is safe here only because instance is volatile. The first
     * caller's Context is kept for the process lifetime and later contexts are ignored. The lock
     * is on ListenV3Api.class, not on this class, so other code locking that class object shares
     * the lock.
     */
    public static ListenService2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ListenV3Api.class) {
                if (instance == null) {
                    instance = new ListenService2(SBClient.getInstanceV3(context).getClient().create(ListenV3Api.class), context);
                }
            }
        }
        return instance;
    }

    public c_2<LessonReview> getLessonReview() {
        return api.fetchLesssonReview();
    }

    public c_2<UserStudyPlan> updateUserPlan(String userPlanId, ListenV3Api.UserPlanReq req) {
        return api.updateUserPlan(userPlanId, req);
    }

    public c_2<ListenV3Api.LimitedStudyPlan> getLimitedStudyPlan() {
        // Errors that ErrorUtils.isIgnorable accepts become a null value instead of an error, so
        // subscribers must handle a null plan; every other failure still reaches onError.
        return api.fetchLimitedStudyPlan().K(ListenService2::ignoreNotFound);
    }

    /**
     * Expects a JSON object whose "page_url" is a string. A missing key makes get() return null
     * and throws NullPointerException, and a non-object body makes getAsJsonObject() throw; either
     * way the error comes out of the returned stream.
     */
    private static c_2 parseCourseWebPageUrl(JsonElement object) {
        JsonObject data = object.getAsJsonObject();
        String pageUrl = data.get("page_url").getAsString();
        return c_2.z(pageUrl);
    }

    public c_2<UserTaskTime> updateUserTaskTime(UserTaskTime req) {
        return api.updateUserTaskTime(req);
    }

    public c_2<Page<StudyPlan>> getListenPlanRecommend(int v) {
        return api.fetchListenPlanRecommend(v);
    }

    public c_2<TopicInfoRes> updateUserTopicScore(String topicId, Map<String, Integer> req) {
        return api.updateUserTopicScore(topicId, req);
    }

    public c_2<ListenPopAd> getListenPopAd(int pageId, String pageName) {
        return api.fetchListenPopAd(pageId, pageName).K(new ErrorMapper<Throwable, c_2<? extends ListenPopAd>>() {
            @Override
            public c_2<? extends ListenPopAd> call(Throwable throwable) {
                // Only HTTP 404 counts as "no ad" and emits null; other HTTP codes and non-HTTP
                // errors still propagate to the subscriber.
                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
                    return c_2.z(null);
                } else {
                    return c_2.p(throwable);
                }
            }
        });
    }

    public c_2<ListenStatistics> getListenStatistics() {
        return api.fetchListenStatistics();
    }

    public c_2<ListenUrlConfig> getListenUrlConfig() {
        return api.fetchListenUrlConfig();
    }

    public c_2<JsonElement> getListenUserProfile() {
        return api.fetchListenUserProfile();
    }

    public c_2<ListenV3Api.UserProfileReq> getListenUserProfileV2() {
        return api.fetchListenUserProfileV2();
    }

    public c_2<Page<LuckyUserInfo>> getLuckyUserList() {
        return api.fetchLuckUserList();
    }

    public c_2<MemberAlbumPages> getMemberAlbums() {
        // The argument is fixed at 1 for every call.
        return api.fetchMemberAlbums(1);
    }

    public c_2<Page<MemberAlbum>> getMemberCourses(String albumId) {
        return api.fetchMemberCourses(albumId);
    }

    public c_2<ListenV3Api.MembershipIntensive> getMembershipIntensive(String userPlanId) {
        return api.fetchMembershipIntensive(userPlanId);
    }

    public c_2<UserLessonComment> getMineLessonComment(String lessonId) {
        return api.fetchMineLessonComment(lessonId);
    }

    public c_2<Page<UserNoteRes>> getNotes(int v2, int v3, String lectureId) {
        return api.fetchNotes(v2, v3, lectureId);
    }

    public c_2<PostIcon> getPostIcon() {
        return api.fetchPostIcon();
    }

    public c_2<Page<SearchCipherBean>> getSearchCipherBeans(int v) {
        return api.fetchSearchCipherBeans(v);
    }

    public c_2<TopicInfoRes> getTopic(String topicId) {
        return api.fetchTopic(topicId);
    }

    public c_2<TrainSentences> getTrainSentences(String lessonId) {
        return api.fetchTrainSentences(lessonId);
    }

    public c_2<UserBundle> getUserBundle(String bundleId) {
        return api.fetchUserBundle(bundleId);
    }

    public c_2<Page<UserBundle>> getUserBundlePlanned() {
        return api.fetchUserBundlePlanned();
    }

    public c_2<Page<UserBundle>> getUserBundlePurchased() {
        return api.fetchUserBundlePurchased();
    }

    public c_2<ListenV3Api.UserLimitedStudyPlan> getLastUserLimitedStudyPlan() {
        // The status filter runs first, so a plan whose status is neither 10 nor 20 turns into
        // null. The fallback then swallows every error, network failures included, so callers see
        // null both for "no active plan" and for "request failed".
        return api.fetchLastUserLimitedStudyPlan().C(ListenService2::filterActivePlan).K(ListenService2::nullOnError);
    }

    public c_2<UserPermission> getUserPermission(String lessonId) {
        return api.fetchUserPermission(lessonId);
    }

    public c_2<UserProfile> getUserProfile() {
        return api.fetchUserProfile();
    }

    public c_2<UserAudioRecord> getUserRecord(String lessonId) {
        // Every failure, not only 404, is replaced with a null record, so a network error looks
        // the same as having no recording.
        return api.fetchUserRecord(lessonId).L(new ErrorMapper<Throwable, UserAudioRecord>() {
            @Override
            public UserAudioRecord call(Throwable throwable) {
                return null;
            }
        });
    }

    public c_2<Page<UserStudyPlan>> getUserStudyPlan(int v2, int v3, int v4) {
        return api.fetchUserStudyPlan(v2, v3, v4);
    }

    public c_2<UserTaskTime> getUserTaskTime() {
        return api.fetchUserTaskTime();
    }

    public c_2<UserTopic> getUserTopic(String topicId) {
        return api.fetchUserTopic(topicId);
    }

    public c_2<TrainProcess> getUserTrainProcess(String lessonId) {
        return api.fetchUserTrainProcess(lessonId);
    }

    public c_2<UGCPermission> getUserUgcPermission(String lessonId) {
        return api.fetchUserUGCPermission(lessonId);
    }

    public c_2<WeChatRemindSetting> getWeChatRemindSetting(String remindTime) {
        return api.fetchWeChatRemindSetting(remindTime);
    }

    public c_2<VipRemindResp> getVipReminder() {
        return api.fetchVipReminder();
    }

    public c_2<UserNoteRes> addUserNote(ListenV3Api.NoteReq req) {
        return api.addUserNote(req);
    }

    public c_2<JsonElement> addUserPlanBundle(ListenV3Api.AddPlanBundleReq req) {
        return api.addUserPlanBundle(req);
    }

    public c_2<StudyPlan> createUserPlan(String planId) {
        // Capacity 1 because the map holds only the single "plan_id" entry.
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("plan_id", planId);
        return api.createUserPlan(map);
    }

    public c_2<JsonElement> deleteMineComment(String lessonId) {
        return api.deleteMineComment(lessonId);
    }

    public c_2<JsonElement> deleteUserBundles(ListenV3Api.UserBundlesReq req) {
        return api.deleteUserBundles(req);
    }

    public c_2<JsonElement> likeUserNote(String notoId, ListenV3Api.LikeActionReq req) {
        return api.likeUserNote(notoId, req);
    }

    public c_2<JsonElement> deleteUserNote(String notoId) {
        return api.deleteUserNote(notoId);
    }

    public c_2<UserNoteRes> patchUserNote(String notoId, String content) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("content", content);
        return api.patchUserNote(notoId, map);
    }

    public c_2<JsonElement> deleteUserPlan(String userPlanId) {
        return api.deleteUserPlan(userPlanId);
    }

    public c_2<JsonElement> postCommentVoteAction(ListenV3Api.LessonCommentActionReq req) {
        return api.postCommentVoteAction(req);
    }

    public c_2<Page<UserSlimTopic>> getBundleTopics(String url) {
        return api.fetchBundleTopics(url);
    }

    public c_2<JsonElement> postContentPopAdCallback(String id) {
        return api.postContentPopAdCallback(id);
    }

    public c_2<Page<Carousel>> getCarousels() {
        return api.fetchCarousels();
    }

    public c_2<JsonElement> postListenFeedbackV2(ListenV3Api.ListenFeedbackReqV2 req) {
        return api.postListenFeedbackV2(req);
    }

    public c_2<ContentPopAd> getContentPopAd() {
        return api.fetchContentPopAd().K(new ErrorMapper<Throwable, c_2<? extends ContentPopAd>>() {
            @Override
            public c_2<? extends ContentPopAd> call(Throwable throwable) {
                // Same 404-to-null rule as getListenPopAd: a missing content ad emits null, and
                // any other failure is passed on unchanged.
                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
                    return c_2.z(null);
                } else {
                    return c_2.p(throwable);
                }
            }
        });
    }

    public c_2<JsonElement> postListenPopAdCallback(String id) {
        return api.postListenPopAdCallback(id);
    }

    public c_2<String> getCourseWebPage() {
        // Turns the response into the "page_url" string carried by a new stream, which is
        // flattened into the result.
        return api.fetchCourseWebPage().u(ListenService2::parseCourseWebPageUrl);
    }

    public c_2<UserLessonComment> postMineComment(String lessonId, ListenV3Api.LessonCommentReq req) {
        return api.postMineComment(lessonId, req);
    }

    public c_2<String> getDiscoverWebPage() {
        return api.fetchDiscoverWebPage().u(ListenService2::parseDiscoverWebPageUrl);
    }

    /**
     * Same parsing as parseCourseWebPageUrl, with the same failure when "page_url" is missing or
     * the body is not an object.
     */
    private static c_2 parseDiscoverWebPageUrl(JsonElement object) {
        JsonObject data = object.getAsJsonObject();
        String pageUrl = data.get("page_url").getAsString();
        return c_2.z(pageUrl);
    }

    public c_2<UserAudioRecord> postUserRecord(ListenV3Api.RecordReq req) {
        return api.postUserRecord(req);
    }

    public c_2<ListenV3Api.ReportReasons> getFeedbackReasons() {
        return api.fetchFeedbackReasons();
    }

    public c_2<JsonElement> reportUserComment(String notoId, ListenV3Api.LessonReportReq req) {
        return api.reportUserComment(notoId, req);
    }

    public c_2<Page<HotSpot>> getHotSpotList(int v, int v1) {
        return api.fetchHotSpotList(v, v1);
    }

    public c_2<JsonElement> reportUserNote(String notoId, String reasonId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reason_id", reasonId);
        return api.reportUserNote(notoId, map);
    }

    public c_2<ListenV3Api.InviteCode> getInvitationCode(String couponCode) {
        return api.fetchInvitationCode(couponCode);
    }

    public c_2<Page<UserCourseSlim>> searchCourse(int page, int size, String keyword) {
        // The API takes size before page while this method takes page before size; the order is
        // swapped on purpose to match, so do not "tidy" it.
        return api.searchCourse(size, page, keyword);
    }

    public c_2<Page<StudyPlan>> searchStudyPlan(int page, int size, String keyword) {
        // Same argument swap as searchCourse: size comes first, then page.
        return api.searchStudyPlan(size, page, keyword);
    }

    public c_2<List<LearnHistory>> getLearnHistory() {
        // Only the first page's objects are returned; any paging information on Page is dropped.
        return api.fetchLearnHistory().C(ListenService2::getPageObjects);
    }

    public c_2<JsonElement> updateTopicLearnStatus(String url, ListenV3Api.GrammyFinishTopicReq req) {
        return api.updateTopicLearnStatus(url, req);
    }

    public c_2<SearchPage<UserLessonComment>> getLessonComments(String lessonId, int v, int v1) {
        return api.fetchLessonComments(lessonId, v, v1);
    }

    public c_2<JsonElement> updateUserLearnProcess(String url, ListenV3Api.LearnProcessReq req) {
        return api.updateUserLearnProcess(url, req);
    }

    /**
     * Raw types let this serve as the unwrapper for any Page. The result is the page's own objects
     * list, which may be null.
     */
    private static List getPageObjects(Page p) {
        return p.objects;
    }

    /**
     * Discards the cause of the failure. Every error becomes a single null emission, so callers
     * cannot tell failure apart from absence.
     */
    private static c_2<? extends ListenV3Api.UserLimitedStudyPlan> nullOnError(Throwable exception) {
        return c_2.z(null);
    }

    /**
     * Decides between a null value and passing the error on. The rule for which errors count as
     * ignorable belongs to ErrorUtils.isIgnorable, not to this class.
     */
    private static c_2 ignoreNotFound(Throwable throwable) {
        if (ErrorUtils.isIgnorable(throwable)) {
            return c_2.z(null);
        }
        return c_2.p(throwable);
    }

    /**
     * Only status 10 or 20 passes through; any other status yields null. This needs a non-null
     * response: a null plan here would throw, and nullOnError would then convert that into null as
     * well.
     */
    private static ListenV3Api.UserLimitedStudyPlan filterActivePlan(ListenV3Api.UserLimitedStudyPlan p) {
        int status = p.status;
        return status == 10 || status == 20 ? p : null;
    }
}
