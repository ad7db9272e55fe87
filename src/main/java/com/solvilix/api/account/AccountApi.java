/*
 * Declares the account endpoints as a Retrofit interface: profile and token fetches, password and
 * SMS-code login, logout, sign-up, account existence checks, setting changes, phone binding, SMS
 * verification, password reset, avatar update and captcha fetch. Every method returns an rx
 * Observable of SBResponse, so no request goes out until a caller subscribes. FormUrlEncoded
 * methods send their Field or FieldMap arguments as a form body, while GET methods pass values as
 * query parameters. Many methods share one path and HTTP method and differ only in which fields
 * they send, such as the setting path used for username, email, nickname and password changes.
 */
package com.solvilix.api.account;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.model.Account;
import com.solvilix.api.account.model.AccountToken;
import com.solvilix.biz.common.model.Captcha;
import com.solvilix.api.account.model.TelephoneVerificationKey;
import com.solvilix.biz.common.model.UserProfile;
import com.solvilix.base.http.SBResponse;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 用户相关接口
 */
public interface AccountApi {

    /**
     * No argument identifies the user, so this call alone does not choose whose profile comes
     * back; the body is parsed into UserProfile inside SBResponse.
     */
    @GET("api/v1/account/user_profile/")
    Observable<SBResponse<UserProfile>> getUserProfile();

    /**
     * Retrofit encodes the three Field values into a PUT form body; a null argument drops that
     * field instead of sending an empty value, so passing null for token sends only username and
     * password. The reply stays a raw JsonElement, so callers read its fields themselves.
     */
    @FormUrlEncoded
    @PUT("api/v1/account/login/")
    Observable<SBResponse<JsonElement>> login(
            @Field("username") String username,
            @Field("password") String password,
            @Field("token") String token);

    /**
     * Shares the PUT login/mobile path with fetchLoginVerificationCode; this one adds the code
     * field to mobile, and both parse the reply as TelephoneVerificationKey.
     */
    @FormUrlEncoded
    @PUT("api/v1/account/login/mobile/")
    Observable<SBResponse<TelephoneVerificationKey>> loginByVerificationCode(
            @Field("mobile") String mobile,
            @Field("code") String code);

    /**
     * Sends mobile alone to the same path as loginByVerificationCode, so this request differs from
     * that login only by the missing code field.
     */
    @FormUrlEncoded
    @PUT("api/v1/account/login/mobile/")
    Observable<SBResponse<TelephoneVerificationKey>> fetchLoginVerificationCode(
            @Field("mobile") String mobile);


    /**
     * Has no Field, Body or other parameter; because PUT needs a request body, Retrofit supplies
     * an empty one.
     */
    @PUT("api/v1/account/logout/")
    Observable<SBResponse<JsonElement>> logout();

    /**
     * 注册
     *
     * @param agree（选择是否同意，true or false）
     */
    @FormUrlEncoded
    @POST("api/v1/account/create/")
    Observable<SBResponse<JsonElement>> signup(
            @Field("username") String username,
            @Field("email") String email,
            @Field("password1") String password1,
            @Field("password2") String password2,
            @Field("agree") String agree
    );

    /**
     * check if the account exists
     */
    @GET("/api/v1/account/account_verify/")
    Observable<SBResponse<TelephoneVerificationKey>> verifyAccount(@Query("account") String account);

    /**
     * 修改用户名
     * @param userName 用户名
     */
    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<Account>> modifyUserName(
            @Field("username") String userName
    );
    /**
     * 修改用户名
     * @param userName 用户名
     * @param mobile 手机号
     * @param key 短信验证的 key
     */
    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<Account>> modifyUserName(
            @Field("mobile") String mobile,
            @Field("key") String key,
            @Field("username") String userName
    );

    /**
     * 查看邮箱是否被注册
     * @param mail 邮箱
     */
    @GET("/api/v1/account/account_verify/")
    Observable<SBResponse> verifyAccountNew(@Query("account") String mail);

    // 绑定邮箱
    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<Account>> bindEmail(
            @Field("email") String email,
            @Field("current_password") String password);

    // 修改邮箱
    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<Account>> modifyMail(
            @Field("current_password") String password,
            @Field("email") String email);

    // 绑定手机
    @FormUrlEncoded
    @PUT("api/v1/account/mobile_profile/")
    Observable<SBResponse<Account>> bindTelephone(
            @Field("mobile") String mobile,
            @Field("code") String code);

    // 绑定手机并设置密码
    @FormUrlEncoded
    @PUT("api/v1/account/mobile_profile/")
    Observable<SBResponse<Account>> bindTelephone(
            @Field("mobile") String mobile,
            @Field("code") String code,
            @Field("password") String password);

    //修改昵称
    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<Account>> modifyNickname(@Field("nickname") String nickname);

    //修改密码
    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<Account>> modifyPassword(
            @Field("password") String newPassword,
            @Field("password_confirmation") String confirmPassword,
            @Field("current_password") String oldPassword);

    //快捷登录
    @FormUrlEncoded
    @POST("api/v1/account/quick_login/v1/")
    Observable<SBResponse<JsonElement>> quickLogin(@FieldMap Map<String, String> fieldMap, @Header("X-API-TOKEN") String token);

    //快捷登录
    @FormUrlEncoded
    @POST("api/v1/account/quick_login/v1/")
    Observable<SBResponse<JsonElement>> quickLogin(@FieldMap Map<String, String> fieldMap);

    //获取短信验证码
    @FormUrlEncoded
    @PUT("api/v1/account/mobile_verification/")
    Observable<SBResponse<TelephoneVerificationKey>> getTelephoneVerificationCode(@Field("mobile") String mobile,
                                                                 @Field("verify_event") String verifyEvent);

    //网页要发的短信验证码; sms_type 为空时不带
    @FormUrlEncoded
    @PUT("api/v1/account/mobile_verification/")
    Observable<SBResponse<JsonElement>> sendSms(@Field("mobile") String mobile,
                                                @Field("verify_event") String verifyEvent,
                                                @Field("sms_type") Integer smsType);

    //验证短信验证码
    @FormUrlEncoded
    @PUT("api/v1/account/mobile_verification/")
    Observable<SBResponse<TelephoneVerificationKey>> checkTelephoneVerificationCode(@Field("mobile") String mobile,
                                                                   @Field("code") String code,
                                                                   @Field("verify_event") String verifyEvent);

    //注册手机并设置用户信息
    @FormUrlEncoded
    @POST("api/v1/account/mobile_profile/")
    Observable<SBResponse<TelephoneVerificationKey>> registerUserInfo(@Field("mobile") String mobile,
                                                     @Field("key") String key,
                                                     @Field("password1") String password,
                                                     @Field("password2") String confirmPassword);

    //注册手机
    @FormUrlEncoded
    @POST("api/v1/account/mobile_profile/")
    Observable<SBResponse<TelephoneVerificationKey>> register(@Field("mobile") String mobile,
                                             @Field("key") String key,
                                             @Field("without_password") boolean without);

    //通过手机重置用户密码
    @FormUrlEncoded
    @PUT("api/v1/account/reset_password/")
    Observable<SBResponse<TelephoneVerificationKey>> resetPasswordByTelephone(@Field("mobile") String mobile,
                                                             @Field("key") String key,
                                                             @Field("password1") String newPassword,
                                                             @Field("password2") String confirmVerificationCode);

    //通过邮箱重置用户密码
    @FormUrlEncoded
    @PUT("api/v1/account/reset_password/")
    Observable<SBResponse<TelephoneVerificationKey>> resetUserPasswordByEmail(@Field("email") String mail);


    //完善社会化登录的信息
    @FormUrlEncoded
    @PUT("api/v1/account/sns_complete/")
    Observable<SBResponse<JsonElement>> perfectSnsInfo(@Field("username") String username,
                                          @Field("password") String password,
                                          @Field("agree") boolean agree);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<Account>> modifyNickName(@Field("nickname") String newNickName);

    /**
     * Uses the same setting path and the same three field names as modifyPassword, so for equal
     * arguments both methods send identical requests and both read the reply as Account.
     */
    @FormUrlEncoded
    @PUT("api/v1/account/setting/")
    Observable<SBResponse<Account>> resetPassword(@Field("password") String newPassword,
                                           @Field("password_confirmation") String confirmPassword,
                                           @Field("current_password") String currentPassword);


    /**
     * Takes no arguments, so no address or other value is sent from the caller; the reply is read
     * as Account rather than raw JSON.
     */
    @GET("api/v1/account/email_verify/")
    Observable<SBResponse<Account>> verifyEmail();

    /**
     * 获取用户token
     */
    @GET("api/v1/account/token/")
    Observable<SBResponse<AccountToken>> fetchAccountToken();

    /**
     * Sends the avatar as one string form field named avatar, filled from the url argument; no
     * file content goes into this request, and the reply is kept as raw JsonElement.
     */
    @FormUrlEncoded
    @POST("api/v1/avatar/update/")
    Observable<SBResponse<JsonElement>> updateAvatar(@Field("avatar") String url);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment in the base URL, as the two account_verify calls do; the other paths here stay
     * relative to the base URL.
     */
    @GET("/api/v1/account/captcha/")
    Observable<SBResponse<Captcha>> fetchCheckinCaptcha();
}
