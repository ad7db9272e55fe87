/*
 * Declares account, profile, verification and setting requests as Retrofit methods, and Retrofit
 * builds the implementation. Each method maps its arguments onto form fields, query parameters or
 * path segments of one endpoint. Many methods share the PUT api/v1/account/setting/ endpoint and
 * differ only in the fields they send, so the field set is what separates a nickname, email,
 * password or username change. Most paths have no leading slash and resolve against the base URL's
 * path. Those that start with a slash resolve from the host root.
 */
package com.solvilix.biz.common.api;

import okhttp3.RequestBody;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.api.account.model.TelephoneVerificationKey;
import com.solvilix.biz.common.model.Account;
import com.solvilix.biz.common.model.CheckinDate;
import com.solvilix.biz.model.User;
import com.solvilix.biz.common.model.UserAccount;
import com.solvilix.biz.common.model.UserPoints;
import com.solvilix.biz.common.model.UserProfile;
import com.solvilix.biz.common.model.UserSetting;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit interface for account endpoints; every call returns an Observable that wraps SBResponse, and
 * nothing is sent until that Observable is used.
 */
public interface AccountApi {

    @GET("api/v1/account/user_profile/")
    Observable<SBResponse<UserProfile>> getUserProfile();

    /**
     * Sends only the nickname field to the shared setting endpoint, the same request that
     * modifyNickname makes further down.
     */
    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<Account>> modifyNickName(@Field("nickname") String nickname);

    /**
     * The current password goes in the same form body as the new email, so both arrive in one
     * request.
     */
    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<Account>> modifyMail(@Field("current_password") String currentPassword, @Field("email") String email);

    /**
     * Sends the new password, its confirmation and the current password. resetPassword sends the
     * same three fields to the same endpoint but parses the reply as User instead of Account.
     */
    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<Account>> modifyPassword(@Field("password") String newPassword,
                                            @Field("password_confirmation") String confirmation,
                                            @Field("current_password") String currentPassword);

    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<Account>> modifyUserName(@Field("username") String username);

    /**
     * Both password fields are sent as given and agree goes as a string. The reply stays a raw
     * JsonElement for the caller to read.
     */
    @FormUrlEncoded
    @POST("api/v1/account/create/")
    Observable<SBResponse<JsonElement>> signup(@Field("username") String username,
                                        @Field("email") String email,
                                        @Field("password1") String password1,
                                        @Field("password2") String password2,
                                        @Field("agree") String agree);

    @GET("api/v1/account/email_verify/")
    Observable<SBResponse<User>> verifyEmail();

    /**
     * Login uses PUT, not POST, and sends the token field next to the credentials.
     */
    @FormUrlEncoded
    @PUT("api/v1/account/login/")
    Observable<SBResponse<JsonElement>> login(@Field("username") String username,
                                                @Field("password") String password,
                                                @Field("token") String token);

    /**
     * Takes no parameters, so Retrofit sends this PUT with an empty request body.
     */
    @PUT("api/v1/account/logout/")
    Observable<SBResponse<JsonElement>> logout();

    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<Account>> modifyNickname(@Field("nickname") String nickname);

    /**
     * Shares the reset_password endpoint with resetPasswordByTelephone; only the email field tells
     * this variant apart.
     */
    @FormUrlEncoded
    @PUT("api/v1/account/reset_password/")
    Observable<SBResponse<TelephoneVerificationKey>> resetUserPasswordByEmail(@Field("email") String email);

    /**
     * Sends the mobile number and the verify_event value with no code field.
     */
    @FormUrlEncoded
    @PUT("api/v1/account/mobile_verification/")
    Observable<SBResponse<TelephoneVerificationKey>> getTelephoneVerificationCode(@Field("mobile") String telephone,
                                                                           @Field("verify_event") String event);

    /**
     * Same endpoint and fields as getTelephoneVerificationCode plus the code field, and it also
     * replies with a TelephoneVerificationKey.
     */
    @FormUrlEncoded
    @PUT("api/v1/account/mobile_verification/")
    Observable<SBResponse<TelephoneVerificationKey>> checkTelephoneVerificationCode(@Field("mobile") String telephone,
                                                                                @Field("code") String verificationCode,
                                                                                @Field("verify_event") String event);

    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<User>> resetPassword(@Field("password") String newPassword,
                                        @Field("password_confirmation") String confirmPassword,
                                        @Field("current_password") String currentPsw);

    /**
     * Sends the mobile number, a key and two password fields to the same reset_password endpoint
     * that the email variant uses.
     */
    @FormUrlEncoded
    @PUT("api/v1/account/reset_password/")
    Observable<SBResponse<TelephoneVerificationKey>> resetPasswordByTelephone(@Field("mobile") String mobile,
                                                            @Field("key") String key,
                                                            @Field("password1") String password1,
                                                            @Field("password2") String password2);

    /**
     * The leading slash makes this path resolve from the host root and ignore any path in the base
     * URL; the account goes in the query string.
     */
    @GET("/api/v1/account/account_verify/")
    Observable<SBResponse<TelephoneVerificationKey>> verifyAccount(@Query("account") String account);

    /**
     * The service string fills the path segment, and Retrofit URL-encodes it before the DELETE is
     * sent.
     */
    @DELETE("api/v1/social_auth/unbind/{service}/")
    Observable<SBResponse<User>> unbindSnsAccount(@Path("service") String service);

    /**
     * POSTs to mobile_profile, while bindTelephone PUTs to the same path with a code field instead
     * of a key.
     */
    @FormUrlEncoded
    @POST("api/v1/account/mobile_profile/")
    Observable<SBResponse<TelephoneVerificationKey>> registerUserInfo(@Field("mobile") String mobile,
                                                               @Field("key") String verificationKey,
                                                               @Field("password1") String password1,
                                                               @Field("password2") String password2);

    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<User>> bindEmail(@Field("email") String email,
                                    @Field("current_password") String password);

    /**
     * agree is a boolean here, so it is sent as "true" or "false", while signup sends agree as a
     * caller-supplied string.
     */
    @PUT("api/v1/account/sns_complete/")
    @FormUrlEncoded
    Observable<SBResponse<JsonElement>> perfectSnsInfo(@Field("username") String username,
                                                                  @Field("password") String password,
                                                                  @Field("agree") boolean agree);

    @FormUrlEncoded
    @PUT("api/v1/account/mobile_profile/")
    Observable<SBResponse<User>> bindTelephone(@Field("mobile") String mobile,
                                        @Field("code") String verificationCode,
                                        @Field("password") String password);

    /**
     * The escaped quotes in the part name make the Content-Disposition header read name="avatar";
     * filename="avatar.png", so the part arrives as a file upload. Its media type comes from the
     * RequestBody.
     */
    @Multipart
    @POST("api/v1/avatar/")
    Observable<SBResponse<JsonElement>> changeUserAvatar(@Part("avatar\"; filename=\"avatar.png") RequestBody file);

    /**
     * Overload of modifyUserName that also sends mobile and key. It returns User, while the
     * one-argument form returns Account.
     */
    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<User>> modifyUserName(@Field("mobile") String mobile,
                                         @Field("key") String verificationKey,
                                         @Field("username") String username);

    /**
     * Writes to the quota endpoint, not bdc/setting like the three updates below.
     */
    @PUT("api/v1/quota/applet/")
    @FormUrlEncoded
    Observable<SBResponse<JsonElement>> updateBdcQuotaSetting(@Field("quota") int quota);

    /**
     * Each of the next three bdc updates sends exactly one int field to the same endpoint and gets
     * the resulting UserSetting back.
     */
    @FormUrlEncoded
    @PUT("api/v1/bdc/setting/")
    Observable<SBResponse<UserSetting>> updateBdcReviewMode(@Field("review_mode") int reviewMode);

    @FormUrlEncoded
    @PUT("api/v1/bdc/setting/")
    Observable<SBResponse<UserSetting>> updateBdcTargetLevel(@Field("target_level") int targetLevel);

    @FormUrlEncoded
    @PUT("api/v1/bdc/setting/")
    Observable<SBResponse<UserSetting>> updatePlayMode(@Field("auto_play_mode") int playMode);

    @GET("api/v1/common/user/")
    Observable<SBResponse<User>> fetchUserInfo();

    @GET("api/v1/bdc/setting/{user_id}/")
    Observable<SBResponse<UserSetting>> fetchUserSetting(@Path("user_id") long userId);

    @GET("api/v1/coins/useraccount/")
    Observable<SBResponse<UserAccount>> fetchUserCoins();

    /**
     * The leading slash makes this resolve from the host root; the username travels as a query
     * parameter.
     */
    @GET("/api/v1/g_auth/")
    Observable<SBResponse<JsonElement>> isStaff(@Query("username") String username);

    @GET("api/v1/checkin/date/")
    Observable<SBResponse<CheckinDate>> checkinSessionDate();

    @GET("api/v1/points/{user_id}")
    Observable<SBResponse<UserPoints>> fetchUserPoints(@Path("user_id") long userId);

}
