/*
 * Profile data layer that turns each request into an Rx Observable from the study-room, team,
 * check-in, people, account and media-token API clients, each built from the context in
 * AppContextHolder. Most methods pass their arguments straight through; getCheckinDaysNum unwraps
 * a count, updatePeopleProfile reorders its arguments into the client's longer signature, and
 * uploadAvatar chains a token request, image compression, an OSS upload and an avatar update into
 * one stream that yields the uploaded image URL. The two identity methods read and write UserCache
 * directly and return at once instead of through an Observable.
 */
package com.solvilix.biz.account.user.profile.model.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solvilix.api.checkinv3.CheckinApi;
import com.solvilix.api.checkinv3.model.CheckinDaysNum;
import com.solvilix.api.account.AccountApi2;
import com.solvilix.api.people.PeopleApi2;
import com.solvilix.api.people.model.PeopleBlackStatus;
import com.solvilix.api.people.model.PeopleCity;
import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.api.people.model.PeopleProvince;
import com.solvilix.api.people.model.SchoolPage;
import com.solvilix.api.studyroom.StudyRoomApi2;
import com.solvilix.api.studyroom.model.StudyRoomBlackInsert;
import com.solvilix.api.studyroom.model.StudyRoomUserStat;
import com.solvilix.api.team.TeamApi2;
import com.solvilix.api.team.model.Member;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.base.http.Model;
import com.solvilix.biz.account.user.profile.model.ProfileModel;
import com.solvilix.biz.common.UserCache;
import com.solvilix.biz.common.api.client.MediaTokenApi;
import com.solvilix.biz.common.base.BaseModel;
import com.solvilix.biz.common.model.AliYunOSS;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.ImageUtils;
import com.solvilix.biz.common.utils.OssUploader;
import com.solvilix.util.UrlUtils;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class IProfileModelImpl extends BaseModel implements ProfileModel {

    @Override
    public Observable<StudyRoomUserStat> getStudyRoomUserStat(String userId) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext()).getUserStat(userId);
    }

    @Override
    public Observable<Member> getTeamMember(String userId) {
        return TeamApi2.getInstance(AppContextHolder.getContext()).getMember(userId);
    }

    @Override
    public Observable<Integer> getCheckinDaysNum(String userId) {
        return CheckinApi.getInstance(AppContextHolder.getContext()).getCheckinDaysNum(userId)
                .map(new Func1<CheckinDaysNum, Integer>() {
                    @Override
                    public Integer call(CheckinDaysNum checkinDaysNum) {
                        // A null response maps to 0 instead of being emitted as null; otherwise
                        // checkinDaysTotal is emitted as it is.
                        if (checkinDaysNum == null) {
                            return 0;
                        }
                        return checkinDaysNum.checkinDaysTotal;
                    }
                });
    }

    @Override
    public Observable<PeopleProfile> getPeopleProfile(String userId) {
        return PeopleApi2.getInstance(AppContextHolder.getContext()).getPeopleProfile(userId);
    }

    @Override
    public Observable<PeopleProfile> updatePeopleProfile(String userId,
                                                   String province,
                                                   String city,
                                                   Integer grade,
                                                   String nickname,
                                                   String signature,
                                                   String schoolName,
                                                   String openSelector) {
        // The client takes the fields in a different order: nickname and signature come before
        // city and province, three extra slots are passed null, and the last flag is fixed to
        // false. Moving any argument here sends its value to the wrong field; grade is passed
        // through as given, null included.
        return PeopleApi2.getInstance(AppContextHolder.getContext())
                .updatePeopleProfile(
                        userId, nickname,
                        signature, city, province,
                        null, grade, null, null,
                        schoolName, openSelector, false);
    }

    @Override
    public Observable<JsonElement> getStudyRoomStatusA(String userId) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext()).getStatusA(userId);
    }

    @Override
    public Observable<JsonElement> getStudyRoomStatusB(String userId) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext()).getStatusB(userId);
    }

    @Override
    public Observable<JsonElement> getStudyRoomStatusC(String userId) {
        return StudyRoomApi2.getInstance(AppContextHolder.getContext()).getStatusC(userId);
    }

    @Override
    public Observable<List<PeopleProvince>> getProvinces() {
        return PeopleApi2.getInstance(AppContextHolder.getContext()).getProvinces();
    }

    @Override
    public Observable<List<PeopleCity>> getCities(String province) {
        return PeopleApi2.getInstance(AppContextHolder.getContext()).getCities(province);
    }

    @Override
    public Observable<PeopleBlackStatus> getBlackStatus(String userId) {
        return PeopleApi2.getInstance(AppContextHolder.getContext()).getBlackStatus(userId);
    }

    @Override
    public Observable<JsonElement> addToBlacklist(StudyRoomBlackInsert blackInsert) {
        return PeopleApi2.getInstance(AppContextHolder.getContext()).addToBlacklist(blackInsert);
    }

    @Override
    public Observable<JsonElement> removeFromBlacklist(String userId) {
        return PeopleApi2.getInstance(AppContextHolder.getContext()).removeFromBlacklist(userId);
    }

    @Override
    public Observable<SchoolPage> getSchoolPage(final String schoolId) {
        return PeopleApi2.getInstance(AppContextHolder.getContext()).getSchoolPage(schoolId);
    }

    @Override
    public Observable<String> uploadAvatar(final Uri uri) {
        // TextUtils.isEmpty covers both null and empty, so if getExtension returns "" or null the
        // upload token is requested for "png".
        final String ext = UrlUtils.getExtension(uri.getPath());
        final String imageType = TextUtils.isEmpty(ext) ? "png" : ext;
        // zip subscribes to the token request and the compression together and pairs their single
        // results; if either one errors, the whole chain errors and no upload is attempted.
        return Observable.zip(MediaTokenApi.getInstance(AppContextHolder.getContext())
                // 获取上传令牌
                .getUploadToken("avatar_img", null, imageType),
                // 压缩图片
                Observable.create(new Observable.OnSubscribe<byte[]>() {
                    @Override
                    public void call(Subscriber<? super byte[]> subscriber) {
                        // Compression runs when the stream is subscribed, on the subscribing
                        // thread, since no scheduler is set in this method.
                        byte[] compressed = ImageUtils.compressImage(AppContextHolder.getContext(),
                                uri, 100, 150, 150);
                        // A null result becomes an IOException rather than an empty stream,
                        // because an empty source would make zip complete without ever calling the
                        // upload function.
                        if (compressed == null) {
                            subscriber.onError(new IOException("图片错误"));
                        } else {
                            subscriber.onNext(compressed);
                            subscriber.onCompleted();
                        }
                    }
                }),
                // 上传头像到 OSS
                new Func2<MediaToken, byte[], UpdateAvatarData>() {
                    @Override
                    public UpdateAvatarData call(MediaToken mediaToken, byte[] image) {
                        try {
                            // The upload result is read directly inside the zip function, and its
                            // server callback body is parsed as JSON into AliYunOSS.
                            String uploadRet = OssUploader.upload(AppContextHolder.getContext(),
                                    mediaToken, image).getServerCallbackReturnBody();
                            AliYunOSS ret = new Gson().fromJson(uploadRet, AliYunOSS.class);
                            // A reply without a data object counts as a failed upload; the
                            // exception thrown here is caught just below and rethrown.
                            if (ret.data == null) {
                                throw new RuntimeException("上传图片失败，请重试");
                            }
                            return new UpdateAvatarData(mediaToken, ret.data.url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new RuntimeException("上传图片失败，请重试." + e.getMessage());
                        }
                    }
                }).flatMap(new Func1<UpdateAvatarData, Observable<String>>() {
            // Runs only after the upload succeeds: it registers the new avatar by the token's key,
            // ignores the response body and emits the OSS URL instead, so subscribers get the URL
            // only once both steps have succeeded.
            @Override
            public Observable<String> call(final UpdateAvatarData data) {
                // 设置最新的头像
                return AccountApi2.getInstance(AppContextHolder.getContext()).updateAvatar(data.mediaToken.key).map(
                        new Func1<JsonElement, String>() {
                            @Override
                            public String call(JsonElement jsonElement) {
                                // 返回远程图片地址
                                return data.ossUrl;
                            }
                        });
            }
        });
    }

    /**
     * Writes the identity through UserCache synchronously; isUserIdentitySaved checks the same
     * cache for a given id.
     */
    @Override
    public void saveUserIdentity(String userId) {
        UserCache.saveUserIdentity(AppContextHolder.getContext(), userId);
    }

    @Override
    public boolean isUserIdentitySaved(String userId) {
        return UserCache.isUserIdentitySaved(AppContextHolder.getContext(), userId);
    }

    /**
     * Carries the token and the uploaded URL from the zip step to flatMap, which needs the token's
     * key for the account call and the URL as the final result.
     */
    private static class UpdateAvatarData extends Model {
        MediaToken mediaToken;
        String ossUrl;

        public UpdateAvatarData(MediaToken mediaToken, String ossUrl) {
            this.mediaToken = mediaToken;
            this.ossUrl = ossUrl;
        }
    }
}
