/*
 * Implements ProfileModel by turning each call into an Observable from another module. Study room,
 * group and check-in services come from ServiceManager, while the people, user, deskmate and
 * media-token APIs come from their getInstance calls. Every lookup gets the context from
 * AppContextHolder. Most methods pass their arguments straight through and return the callee's
 * Observable unchanged. uploadAvatar is the one multi-step path: it pairs a media token with
 * compressed image bytes, uploads them, then sets the token key as the avatar and emits the
 * uploaded URL. Two methods save and look up user ids in UserCache.
 */
package com.solvilix.biz.account.user.profile.model.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.base.http.Model;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.deskmate.DeskmateApi;
import com.solvilix.biz.account.user.deskmate.UserDeskmatePlanPage;
import com.solvilix.biz.account.user.http.people.PeopleApi;
import com.solvilix.biz.account.user.http.UserApi;
import com.solvilix.biz.account.user.profile.model.ProfileModel;
import com.solvilix.biz.account.user.sdk.people.PeopleBlackStatus;
import com.solvilix.biz.account.user.sdk.people.PeopleCity;
import com.solvilix.biz.account.user.sdk.people.PeopleProfile;
import com.solvilix.biz.account.user.sdk.people.PeopleProvince;
import com.solvilix.biz.account.user.sdk.people.SchoolPage;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.common.UserCache;
import com.solvilix.biz.common.api.media.MediaTokenApi;
import com.solvilix.biz.common.base.BaseModel;
import com.solvilix.biz.common.model.AliYunOSS;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.ImageUtils;
import com.solvilix.biz.common.utils.MediaUploader;
import com.solvilix.biz.group.sdk.GroupService;
import com.solvilix.biz.group.sdk.group.Member;
import com.solvilix.biz.studyroom.sdk.StudyRoomBlackInsert;
import com.solvilix.biz.studyroom.sdk.StudyRoomService;
import com.solvilix.biz.studyroom.sdk.StudyRoomUserStat;
import com.solvilix.kit.FileUtils;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class ProfileModelImpl extends BaseModel implements ProfileModel {

    /**
     * The service is looked up again on each call and nothing is cached here; confine is forwarded
     * unchanged.
     */
    @Override
    public Observable<StudyRoomUserStat> fetchStudyRoomUserStat(String confine) {
        return ServiceManager.getInstance().getService(StudyRoomService.class)
                .fetchUserStat(AppContextHolder.getContext(), confine);
    }

    @Override
    public Observable<Member> fetchGroupMember(String userId) {
        return ServiceManager.getInstance().getService(GroupService.class)
                .fetchMember(AppContextHolder.getContext(), userId);
    }

    @Override
    public Observable<Integer> fetchCheckinDaysTotal(String userId) {
        return ServiceManager.getInstance().getService(CheckinService.class)
                .fetchCheckinDaysNum(AppContextHolder.getContext(), userId)
                .map(new Func1<CheckinDaysNum, Integer>() {
                    @Override
                    public Integer call(CheckinDaysNum checkinDaysNum) {
                        // A null result becomes 0 instead of failing on the field access, so
                        // subscribers get a count either way.
                        return checkinDaysNum == null ? 0 : checkinDaysNum.checkinDaysTotal;
                    }
                });
    }

    @Override
    public Observable<PeopleProfile> fetchProfile(String userId) {
        return PeopleApi.getInstance(AppContextHolder.getContext()).fetchProfile(userId);
    }

    @Override
    public Observable<PeopleProfile> updateProfile(String nick, String provinceId, String cityId, Integer gender, String school, String grade, String date_of_birth, String slogan) {
        // The arguments go out in a different order from this method's own parameters: school and
        // grade come before cityId and provinceId. Three positions get null, and the last gets
        // false. When changing either signature, keep this positional mapping in step.
        return PeopleApi.getInstance(AppContextHolder.getContext())
                .updateProfile(nick, school, grade, cityId, provinceId, null, gender, null, null, date_of_birth, slogan, false);
    }

    @Override
    public Observable<JsonElement> followStudyRoomUser(String userId) {
        // Follow, unfollow and join hand back the raw JsonElement response without parsing it.
        return ServiceManager.getInstance().getService(StudyRoomService.class)
                .followUser(AppContextHolder.getContext(), userId);
    }

    @Override
    public Observable<JsonElement> unfollowStudyRoomUser(String userId) {
        return ServiceManager.getInstance().getService(StudyRoomService.class)
                .unfollowUser(AppContextHolder.getContext(), userId);
    }

    @Override
    public Observable<JsonElement> joinStudyRoom(String roomId) {
        return ServiceManager.getInstance().getService(StudyRoomService.class)
                .joinRoom(AppContextHolder.getContext(), roomId);
    }

    @Override
    public Observable<List<PeopleProvince>> fetchProvinces() {
        return PeopleApi.getInstance(AppContextHolder.getContext()).fetchProvinces();
    }

    @Override
    public Observable<List<PeopleCity>> fetchCities(String provinceId) {
        return PeopleApi.getInstance(AppContextHolder.getContext()).fetchCities(provinceId);
    }

    @Override
    public Observable<PeopleBlackStatus> fetchBlackStatus(String userId) {
        return PeopleApi.getInstance(AppContextHolder.getContext()).fetchBlackStatus(userId);
    }

    @Override
    public Observable<JsonElement> addToBlacklist(StudyRoomBlackInsert insert) {
        return PeopleApi.getInstance(AppContextHolder.getContext()).addToBlacklist(insert);
    }

    @Override
    public Observable<JsonElement> updateMemo(String memo) {
        return PeopleApi.getInstance(AppContextHolder.getContext()).updateMemo(memo);
    }

    @Override
    public Observable<SchoolPage> fetchSchools(String schoolJson) {
        return PeopleApi.getInstance(AppContextHolder.getContext()).fetchSchools(schoolJson);
    }

    @Override
    public Observable<String> uploadAvatar(final Uri uri) {
        // When the path gives no extension, ext falls back to png. The same ext goes into the
        // token request, so the token matches the uploaded file type.
        String suffix = FileUtils.getFileExtension(uri.getPath());
        final String ext = TextUtils.isEmpty(suffix) ? "png" : suffix;
        Observable<MediaToken> tokenObservable = MediaTokenApi.getInstance(AppContextHolder.getContext()).fetchMediaToken("avatar_img", null, ext);
        Observable<byte[]> imageObservable = Observable.a(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                // Compression runs when the image Observable is subscribed. A null result is
                // reported as an IOException through onError and never as an empty array.
                byte[] image = ImageUtils.compressImage(AppContextHolder.getContext(), uri, 100, 150, 150);
                if (image != null) {
                    subscriber.onNext(image);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new IOException("图片错误"));
                }
            }
        });
        // The Func2 receives the fetched token and the compressed bytes. It uploads them with
        // MediaUploader and reads the server callback body as the place to find the stored URL.
        return Observable.b(tokenObservable, imageObservable, new Func2<MediaToken, byte[], UpdateAvatarData>() {
            @Override
            public UpdateAvatarData call(MediaToken mediaToken, byte[] bytes) {
                try {
                    String returnBody = MediaUploader.upload(AppContextHolder.getContext(), mediaToken, bytes)
                            .getServerCallbackReturnBody();
                    AliYunOSS yunOSS = new Gson().fromJson(returnBody, AliYunOSS.class);
                    // A parsed body without data counts as a failed upload, even if the upload
                    // call itself returned normally.
                    if (yunOSS.data == null) {
                        throw new RuntimeException("上传图片失败，请重试");
                    } else {
                        return new UpdateAvatarData(mediaToken, yunOSS.data.url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException("上传图片失败，请重试." + e.getMessage());
                }
            }
        }).e(new Func1<UpdateAvatarData, Observable<String>>() {
            @Override
            public Observable<String> call(final UpdateAvatarData data) {
                UserApi userApi = UserApi.getInstance(AppContextHolder.getContext());
                // The account avatar is updated with the token key, not the URL. The JSON reply is
                // discarded, and the URL kept from the upload step is emitted only after that
                // update succeeds.
                return userApi.updateAvatar(data.mediaToken.key).map(new Func1<JsonElement, String>() {
                    @Override
                    public String call(JsonElement ret) {
                        return data.ossUrl;
                    }
                });
            }
        });
    }

    /**
     * Carries the token and the uploaded URL from the upload step to the avatar update step: the
     * key is taken from the token, and the URL is the final emitted value.
     */
    private static class UpdateAvatarData extends Model {
        MediaToken mediaToken;

        String ossUrl;

        public UpdateAvatarData(MediaToken mediaToken, String ossUrl) {
            this.mediaToken = mediaToken;
            this.ossUrl = ossUrl;
        }
    }

    @Override
    public void saveUserToCache(String userId) {
        // The save and contains methods share UserCache under the same user id, so an id saved
        // here is reported by isUserInCache.
        UserCache.save(AppContextHolder.getContext(), userId);
    }

    @Override
    public boolean isUserInCache(String userId) {
        return UserCache.contains(AppContextHolder.getContext(), userId);
    }

    @Override
    public Observable<UserDeskmatePlanPage> fetchDeskmatePlanPage(String userId) {
        // Deskmate plans come straight from DeskmateApi for the given user id, with no mapping.
        return DeskmateApi.getInstance(AppContextHolder.getContext()).fetchPlanPage(userId);
    }

}
