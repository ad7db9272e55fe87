/*
 * Wraps the ListenV3Api endpoints as RxJava 1 Observables for lesson, plan, note, comment, ad,
 * profile and search data, shared through a process-wide instance built by getInstance. Most
 * methods pass their arguments straight to the matching api call. A few build one-key map bodies,
 * unwrap a JSON field or a Page's object list, or turn certain errors into a single null item.
 * Subscribers must expect null items from getListenPopAd, getContentPopAd, getLimitedStudyPlan,
 * getLastUserLimitedStudyPlan and getUserRecord.
 */
package com.solvilix.listen.common.api.service;

import android.content.Context;

import app.network.ResponseUnwrapper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;

import errors.ErrorUtils;

/**
 * Api Service
 */
public class ListenService2 extends ResponseUnwrapper {

    /**
     * Endpoint proxy that getInstance builds with the client's create call; every request method
     * below forwards to it.
     */
    private final ListenV3Api api;
    private static volatile ListenService2 instance;
    private Context context;

    /**
     * Public, so code can also build instances outside getInstance, for example with another
     * ListenV3Api; such instances are not the shared one.
     */
    public ListenService2(ListenV3Api api, Context context) {
        this.api = api;
        this.context = context;
    }

    /**
     * Double-checked locking, which is safe here only because instance is volatile. The first
     * caller's application Context is kept for the process lifetime and later contexts are
     * ignored. The lock is on ListenV3Api.class, not on this class, so other code locking that
     * class object shares the lock.
     */
    public static ListenService2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ListenV3Api.class) {
                if (instance == null) {
                    // The raw context is used only to reach the V3 client, while the stored field
                    // gets its application Context, so an Activity passed in is not held by the
                    // singleton.
                    instance = new ListenService2(SBClient.getInstanceV3(context).getClient().create(ListenV3Api.class), context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public Observable<LessonReview> getLessonReview() {
        return api.fetchLesssonReview();
    }

    public Observable<UserStudyPlan> updateUserPlan(String userPlanId, ListenV3Api.UserPlanReq req) {
        return api.updateUserPlan(userPlanId, req);
    }

    public Observable<ListenV3Api.LimitedStudyPlan> getLimitedStudyPlan() {
        // Errors that ErrorUtils.isIgnorable accepts become one null item through ignoreNotFound;
        // any other error still reaches the subscriber.
        return api.fetchLimitedStudyPlan().onErrorResumeNext(ListenService2::ignoreNotFound);
    }

    /**
     * Reads the string field page_url from a JSON object. A response that is not an object, or one
     * without page_url, throws inside flatMap, so the stream ends with an error instead of
     * emitting. The raw Observable return lets it serve as the flatMap function for an
     * Observable<String> caller.
     */
    private static Observable parseCourseWebPageUrl(JsonElement object) {
        JsonObject data = object.getAsJsonObject();
        String pageUrl = data.get("page_url").getAsString();
        return Observable.just(pageUrl);
    }

    public Observable<UserTaskTime> updateUserTaskTime(UserTaskTime req) {
        return api.updateUserTaskTime(req);
    }

    public Observable<Page<StudyPlan>> getListenPlanRecommend(int v) {
        return api.fetchListenPlanRecommend(v);
    }

    public Observable<TopicInfoRes> updateUserTopicScore(String topicId, Map<String, Integer> req) {
        return api.updateUserTopicScore(topicId, req);
    }

    public Observable<ListenPopAd> getListenPopAd(int pageId, String pageName) {
        // An HTTP 404 becomes a single null item, so a missing ad completes normally. Any other
        // HttpException code, e.g. 500, and any non-HTTP error are re-emitted unchanged.
        return api.fetchListenPopAd(pageId, pageName).onErrorResumeNext(new Func1<Throwable, Observable<? extends ListenPopAd>>() {
            @Override
            public Observable<? extends ListenPopAd> call(Throwable throwable) {
                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
                    return Observable.just(null);
                } else {
                    return Observable.error(throwable);
                }
            }
        });
    }

    public Observable<ListenStatistics> getListenStatistics() {
        return api.fetchListenStatistics();
    }

    public Observable<ListenUrlConfig> getListenUrlConfig() {
        return api.fetchListenUrlConfig();
    }

    public Observable<JsonElement> getListenUserProfile() {
        return api.fetchListenUserProfile();
    }

    public Observable<ListenV3Api.UserProfileReq> getListenUserProfileV2() {
        return api.fetchListenUserProfileV2();
    }

    public Observable<Page<LuckyUserInfo>> getLuckyUserList() {
        return api.fetchLuckUserList();
    }

    public Observable<MemberAlbumPages> getMemberAlbums() {
        // Always passes the fixed argument 1; callers cannot choose it.
        return api.fetchMemberAlbums(1);
    }

    public Observable<Page<MemberAlbum>> getMemberCourses(String albumId) {
        return api.fetchMemberCourses(albumId);
    }

    public Observable<ListenV3Api.MembershipIntensive> getMembershipIntensive(String userPlanId) {
        return api.fetchMembershipIntensive(userPlanId);
    }

    public Observable<UserLessonComment> getMineLessonComment(String lessonId) {
        return api.fetchMineLessonComment(lessonId);
    }

    public Observable<Page<UserNoteRes>> getNotes(int v2, int v3, String lectureId) {
        return api.fetchNotes(v2, v3, lectureId);
    }

    public Observable<PostIcon> getPostIcon() {
        return api.fetchPostIcon();
    }

    public Observable<Page<SearchCipherBean>> getSearchCipherBeans(int v) {
        return api.fetchSearchCipherBeans(v);
    }

    public Observable<TopicInfoRes> getTopic(String topicId) {
        return api.fetchTopic(topicId);
    }

    public Observable<TrainSentences> getTrainSentences(String lessonId) {
        return api.fetchTrainSentences(lessonId);
    }

    public Observable<UserBundle> getUserBundle(String bundleId) {
        return api.fetchUserBundle(bundleId);
    }

    public Observable<Page<UserBundle>> getUserBundlePlanned() {
        return api.fetchUserBundlePlanned();
    }

    public Observable<Page<UserBundle>> getUserBundlePurchased() {
        return api.fetchUserBundlePurchased();
    }

    public Observable<ListenV3Api.UserLimitedStudyPlan> getLastUserLimitedStudyPlan() {
        // filterActivePlan keeps only plans with status 10 or 20 and maps the rest to null. Then
        // any error, including one thrown while filtering, is replaced by a single null. Example:
        // status 30 emits null, and so does a network failure, so callers cannot tell the two
        // apart.
        return api.fetchLastUserLimitedStudyPlan().map(ListenService2::filterActivePlan).onErrorResumeNext(ListenService2::nullOnError);
    }

    public Observable<UserPermission> getUserPermission(String lessonId) {
        return api.fetchUserPermission(lessonId);
    }

    public Observable<UserProfile> getUserProfile() {
        return api.fetchUserProfile();
    }

    public Observable<UserAudioRecord> getUserRecord(String lessonId) {
        // Every error, not only a 404, becomes a single null item, so subscribers never see
        // onError from this call and must treat null as no record.
        return api.fetchUserRecord(lessonId).onErrorReturn(new Func1<Throwable, UserAudioRecord>() {
            @Override
            public UserAudioRecord call(Throwable throwable) {
                return null;
            }
        });
    }

    public Observable<Page<UserStudyPlan>> getUserStudyPlan(int v2, int v3, int v4) {
        return api.fetchUserStudyPlan(v2, v3, v4);
    }

    public Observable<UserTaskTime> getUserTaskTime() {
        return api.fetchUserTaskTime();
    }

    public Observable<UserTopic> getUserTopic(String topicId) {
        return api.fetchUserTopic(topicId);
    }

    public Observable<TrainProcess> getUserTrainProcess(String lessonId) {
        return api.fetchUserTrainProcess(lessonId);
    }

    public Observable<UGCPermission> getUserUgcPermission(String lessonId) {
        return api.fetchUserUGCPermission(lessonId);
    }

    public Observable<WeChatRemindSetting> getWeChatRemindSetting(String remindTime) {
        return api.fetchWeChatRemindSetting(remindTime);
    }

    public Observable<VipRemindResp> getVipReminder() {
        return api.fetchVipReminder();
    }

    public Observable<UserNoteRes> addUserNote(ListenV3Api.NoteReq req) {
        return api.addUserNote(req);
    }

    public Observable<JsonElement> addUserPlanBundle(ListenV3Api.AddPlanBundleReq req) {
        return api.addUserPlanBundle(req);
    }

    public Observable<StudyPlan> createUserPlan(String planId) {
        // The body is the one-entry map {plan_id: planId}, and the capacity of 1 matches that
        // single key.
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("plan_id", planId);
        return api.createUserPlan(map);
    }

    public Observable<JsonElement> deleteMineComment(String lessonId) {
        return api.deleteMineComment(lessonId);
    }

    public Observable<JsonElement> deleteUserBundles(ListenV3Api.UserBundlesReq req) {
        return api.deleteUserBundles(req);
    }

    public Observable<JsonElement> likeUserNote(String notoId, ListenV3Api.LikeActionReq req) {
        return api.likeUserNote(notoId, req);
    }

    public Observable<JsonElement> deleteUserNote(String notoId) {
        return api.deleteUserNote(notoId);
    }

    public Observable<UserNoteRes> patchUserNote(String notoId, String content) {
        // The body carries only the content key.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("content", content);
        return api.patchUserNote(notoId, map);
    }

    public Observable<JsonElement> deleteUserPlan(String userPlanId) {
        return api.deleteUserPlan(userPlanId);
    }

    public Observable<JsonElement> postCommentVoteAction(ListenV3Api.LessonCommentActionReq req) {
        return api.postCommentVoteAction(req);
    }

    public Observable<Page<UserSlimTopic>> getBundleTopics(String url) {
        return api.fetchBundleTopics(url);
    }

    public Observable<JsonElement> postContentPopAdCallback(String id) {
        return api.postContentPopAdCallback(id);
    }

    public Observable<Page<Carousel>> getCarousels() {
        return api.fetchCarousels();
    }

    public Observable<JsonElement> postListenFeedbackV2(ListenV3Api.ListenFeedbackReqV2 req) {
        return api.postListenFeedbackV2(req);
    }

    public Observable<ContentPopAd> getContentPopAd() {
        // Applies the same 404-to-null rule as getListenPopAd: a 404 completes with one null item,
        // and other errors pass through.
        return api.fetchContentPopAd().onErrorResumeNext(new Func1<Throwable, Observable<? extends ContentPopAd>>() {
            @Override
            public Observable<? extends ContentPopAd> call(Throwable throwable) {
                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
                    return Observable.just(null);
                } else {
                    return Observable.error(throwable);
                }
            }
        });
    }

    public Observable<JsonElement> postListenPopAdCallback(String id) {
        return api.postListenPopAdCallback(id);
    }

    public Observable<String> getCourseWebPage() {
        // flatMap swaps the JSON response for its page_url string; parseCourseWebPageUrl describes
        // the failure cases.
        return api.fetchCourseWebPage().flatMap(ListenService2::parseCourseWebPageUrl);
    }

    public Observable<UserLessonComment> postMineComment(String lessonId, ListenV3Api.LessonCommentReq req) {
        return api.postMineComment(lessonId, req);
    }

    public Observable<String> getDiscoverWebPage() {
        // Unwraps page_url the same way as getCourseWebPage, through its own parser.
        return api.fetchDiscoverWebPage().flatMap(ListenService2::parseDiscoverWebPageUrl);
    }

    /**
     * Extracts the same way as parseCourseWebPageUrl: page_url as a string, or an error if the
     * field is absent or the response is not an object.
     */
    private static Observable parseDiscoverWebPageUrl(JsonElement object) {
        JsonObject data = object.getAsJsonObject();
        String pageUrl = data.get("page_url").getAsString();
        return Observable.just(pageUrl);
    }

    public Observable<UserAudioRecord> postUserRecord(ListenV3Api.RecordReq req) {
        return api.postUserRecord(req);
    }

    public Observable<ListenV3Api.ReportReasons> getFeedbackReasons() {
        return api.fetchFeedbackReasons();
    }

    public Observable<JsonElement> reportUserComment(String notoId, ListenV3Api.LessonReportReq req) {
        return api.reportUserComment(notoId, req);
    }

    public Observable<Page<HotSpot>> getHotSpotList(int v, int v1) {
        return api.fetchHotSpotList(v, v1);
    }

    public Observable<JsonElement> reportUserNote(String notoId, String reasonId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reason_id", reasonId);
        // The body is the one-entry map {reason_id: reasonId}.
        return api.reportUserNote(notoId, map);
    }

    public Observable<ListenV3Api.InviteCode> getInvitationCode(String couponCode) {
        return api.fetchInvitationCode(couponCode);
    }

    public Observable<Page<UserCourseSlim>> searchCourse(int page, int size, String keyword) {
        // The api receives size before page, the reverse of this method's parameter order, so
        // callers here pass page first.
        return api.searchCourse(size, page, keyword);
    }

    public Observable<Page<StudyPlan>> searchStudyPlan(int page, int size, String keyword) {
        // Reorders the arguments to size, page, keyword for the api, as searchCourse does.
        return api.searchStudyPlan(size, page, keyword);
    }

    public Observable<List<LearnHistory>> getLearnHistory() {
        // getPageObjects unwraps the Page to its objects list. A page whose objects is null emits
        // null rather than an empty list.
        return api.fetchLearnHistory().map(ListenService2::getPageObjects);
    }

    public Observable<JsonElement> updateTopicLearnStatus(String url, ListenV3Api.GrammyFinishTopicReq req) {
        return api.updateTopicLearnStatus(url, req);
    }

    public Observable<SearchPage<UserLessonComment>> getLessonComments(String lessonId, int v, int v1) {
        return api.fetchLessonComments(lessonId, v, v1);
    }

    public Observable<JsonElement> updateUserLearnProcess(String url, ListenV3Api.LearnProcessReq req) {
        return api.updateUserLearnProcess(url, req);
    }

    /**
     * Raw types let one method reference act as the map function whatever the Page's element type.
     */
    private static List getPageObjects(Page p) {
        return p.objects;
    }

    /**
     * Ignores the cause; every error maps to one null item.
     */
    private static Observable<? extends ListenV3Api.UserLimitedStudyPlan> nullOnError(Throwable exception) {
        return Observable.just(null);
    }

    /**
     * The decision rests entirely on ErrorUtils.isIgnorable: errors it accepts emit null, and all
     * others are re-raised.
     */
    private static Observable ignoreNotFound(Throwable throwable) {
        if (ErrorUtils.isIgnorable(throwable)) {
            return Observable.just(null);
        }
        return Observable.error(throwable);
    }

    /**
     * Returns p only for status 10 or 20. For example, status 20 keeps the plan and status 0
     * yields null. A null p throws here, and nullOnError then emits null.
     */
    private static ListenV3Api.UserLimitedStudyPlan filterActivePlan(ListenV3Api.UserLimitedStudyPlan p) {
        int status = p.status;
        return status == 10 || status == 20 ? p : null;
    }
}
