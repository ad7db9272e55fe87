/*
 * Builds profile-edit requests for the people API and hands each Retrofit Observable to
 * unwrapResponseObservable, inherited from ResponseUnwrapper, so subscribers get the unwrapped
 * model. Every update method fills a fresh HashMap body and sends it through the same
 * updateMyProfile call, so the keys present in the map decide which fields a request changes. A
 * new PeopleApi proxy is created from SBClient's client on every call, and each getInstance call
 * returns a new object that holds only the application context.
 */
package com.solvilix.api.people;

import android.content.Context;

import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.api.people.model.StudyLevel;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.SchoolPage;

import java.util.HashMap;
import java.util.Map;

import app.network.ResponseUnwrapper;
import rx.Observable;

/**
 * 个人资料接口: 解开 SBResponse, 只留下 data
 */
public class PeopleApi2 extends ResponseUnwrapper {

    /**
     * Only the application context is kept, so this object does not hold on to the Activity or
     * other Context the caller passed in.
     */
    private final Context mContext;

    private PeopleApi2(Context context) {
        mContext = context.getApplicationContext();
    }

    public static PeopleApi2 getInstance(Context context) {
        return new PeopleApi2(context);
    }

    /**
     * A new Retrofit proxy is created on each call instead of being cached, so it always uses the
     * client SBClient returns at that moment.
     */
    private PeopleApi api() {
        return SBClient.getInstance(mContext).getClient().create(PeopleApi.class);
    }

    /**
     * The body has only the intro key, so this request sends nothing but the intro.
     */
    public Observable<PeopleProfile> updateIntro(String intro) {
        Map<String, Object> body = new HashMap<>();
        body.put("intro", intro);
        return unwrapResponseObservable(api().updateMyProfile(body));
    }

    /**
     * 资料编辑页保存的昵称与个人简介
     */
    public Observable<PeopleProfile> updateProfile(String nickname, String intro) {
        Map<String, Object> body = new HashMap<>();
        body.put("nickname", nickname);
        body.put("intro", intro);
        return unwrapResponseObservable(api().updateMyProfile(body));
    }

    /**
     * @param schoolId 没有在搜索结果里选中学校时为 "0"
     */
    public Observable<PeopleProfile> updateSchool(String schoolId, String schoolName) {
        // Both keys are always put, so a schoolId of "0" is sent as it is, together with the typed
        // school name.
        Map<String, Object> body = new HashMap<>();
        body.put("school_id", schoolId);
        body.put("school_name", schoolName);
        return unwrapResponseObservable(api().updateMyProfile(body));
    }

    public Observable<SchoolPage> searchSchools(String name) {
        return unwrapResponseObservable(api().searchSchool(name));
    }

    /**
     * 学段与各学段的年级 (自习室引导)
     */
    public Observable<StudyLevel> getStudyLevel() {
        return unwrapResponseObservable(api().fetchStudyLevels());
    }

    public Observable<PeopleProfile> getProfile(String userId) {
        return unwrapResponseObservable(api().fetchUserProfile(userId));
    }

    /**
     * 改个人资料; partial 为 true 时只发送不为 null 的项
     */
    public Observable<PeopleProfile> updateProfile(String nickname, String provinceId, String cityId,
                                                   String schoolName, String schoolId, Integer grade,
                                                   Integer studyLevel, Boolean studyRoomVisible, Integer gender,
                                                   String dateOfBirth, String slogan, boolean partial) {
        // Each field goes through put, so the partial flag decides for every key whether a null is
        // left out or put as an explicit null entry.
        Map<String, Object> body = new HashMap<>();
        put(body, "nickname", nickname, partial);
        put(body, "province_id", provinceId, partial);
        put(body, "city_id", cityId, partial);
        put(body, "school_name", schoolName, partial);
        put(body, "school_id", schoolId, partial);
        put(body, "grade", grade, partial);
        put(body, "study_level", studyLevel, partial);
        put(body, "study_room_visible", studyRoomVisible, partial);
        put(body, "gender", gender, partial);
        put(body, "date_of_birth", dateOfBirth, partial);
        put(body, "slogan", slogan, partial);
        return unwrapResponseObservable(api().updateMyProfile(body));
    }

    /**
     * Puts the key unless the value is null and partial is set. For example, a null grade with
     * partial true adds no grade key, with partial false the map holds grade -> null, and a
     * non-null value is put in both cases.
     */
    private static void put(Map<String, Object> body, String key, Object value, boolean partial) {
        if (value != null || !partial) {
            body.put(key, value);
        }
    }
}
