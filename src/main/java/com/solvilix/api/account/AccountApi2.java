package com.solvilix.api.account;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.account.model.AccountToken;
import com.solvilix.api.account.model.TelephoneVerificationKey;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.Account;
import com.solvilix.biz.common.model.UserProfile;
import com.solvilix.biz.model.User;

import java.util.Collections;
import java.util.Map;

import app.network.ResponseUnwrapper;

import rx.Observable;

/**
 * 账号接口: 解开 SBResponse, 只留下 data
 */
public class AccountApi2 extends ResponseUnwrapper {

    private final Context mContext;

    private AccountApi2(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AccountApi2 getInstance(Context context) {
        return new AccountApi2(context);
    }

    /**
     * The client is looked up per call, so a changed base URL (debug settings) takes effect.
     */
    private AccountApi api() {
        return SBClient.getInstance(mContext).getClient().create(AccountApi.class);
    }

    public Observable<JsonElement> login(String username, String password, String token) {
        return unwrapResponseObservable(api().login(username, password, token));
    }

    public Observable<TelephoneVerificationKey> resetUserPasswordByEmail(String email) {
        return unwrapResponseObservable(api().resetUserPasswordByEmail(email));
    }

    public Observable<AccountToken> fetchAccountToken() {
        return unwrapResponseObservable(api().fetchAccountToken());
    }

    /**
     * 快捷登录只带手机号: 请求短信验证码, token 为加密后的凭据
     */
    public Observable<JsonElement> requestSignupCode(String mobile, String token) {
        return unwrapResponseObservable(api().quickLogin(Collections.singletonMap("mobile", mobile), token));
    }

    /**
     * 快捷登录带上手机号和验证码: 注册或登录
     */
    public Observable<JsonElement> signupByMobile(Map<String, String> params) {
        return unwrapResponseObservable(api().quickLogin(params));
    }

    public Observable<TelephoneVerificationKey> getTelephoneVerificationCode(String mobile, String verifyEvent) {
        return unwrapResponseObservable(api().getTelephoneVerificationCode(mobile, verifyEvent));
    }

    public Observable<TelephoneVerificationKey> checkTelephoneVerificationCode(String mobile, String code, String verifyEvent) {
        return unwrapResponseObservable(api().checkTelephoneVerificationCode(mobile, code, verifyEvent));
    }

    public Observable<TelephoneVerificationKey> resetPasswordByTelephone(String mobile, String key, String password, String confirmPassword) {
        return unwrapResponseObservable(api().resetPasswordByTelephone(mobile, key, password, confirmPassword));
    }

    public Observable<UserProfile> getUserProfile() {
        return unwrapResponseObservable(api().getUserProfile());
    }

    public Observable<Account> bindEmail(String email, String password) {
        return unwrapResponseObservable(api().bindEmail(email, password));
    }

    public Observable<Account> modifyEmail(String email, String password) {
        return unwrapResponseObservable(api().modifyMail(password, email));
    }

    /**
     * 重新发送验证邮件
     */
    public Observable<Account> verifyEmail() {
        return unwrapResponseObservable(api().verifyEmail());
    }

    public Observable<Account> modifyNickname(String nickname) {
        return unwrapResponseObservable(api().modifyNickname(nickname));
    }

    public Observable<Account> modifyPassword(String newPassword, String confirmPassword, String currentPassword) {
        return unwrapResponseObservable(api().modifyPassword(newPassword, confirmPassword, currentPassword));
    }

    /**
     * @param key 验证绑定手机时收到的短信验证码
     */
    public Observable<Account> modifyUsername(String mobile, String key, String username) {
        return unwrapResponseObservable(api().modifyUserName(mobile, key, username));
    }

    /**
     * 社会化登录的用户设置用户名和密码 (提交即同意用户协议)
     */
    public Observable<JsonElement> perfectSnsInfo(String username, String password) {
        return unwrapResponseObservable(api().perfectSnsInfo(username, password, true));
    }

    public Observable<Account> bindTelephone(String mobile, String code, String password) {
        return unwrapResponseObservable(api().bindTelephone(mobile, code, password));
    }

    public Observable<TelephoneVerificationKey> requestVerificationCode(String mobile, String verifyEvent) {
        return getTelephoneVerificationCode(mobile, verifyEvent);
    }

    /**
     * @param service wechat 或 weibo
     */
    public Observable<User> unbindSnsAccount(String service) {
        return unwrapResponseObservable(SBClient.getInstance(mContext).getClient()
                .create(com.solvilix.biz.common.api.AccountApi.class).unbindSnsAccount(service));
    }

    /**
     * 帐号 (邮箱, 手机号, 用户名) 是否已注册: 已注册时成功返回
     */
    public Observable<TelephoneVerificationKey> verifyAccount(String account) {
        return unwrapResponseObservable(api().verifyAccount(account));
    }

    /**
     * 用邮箱注册 (同意用户协议)
     */
    public Observable<JsonElement> signup(String username, String email, String password1, String password2) {
        return unwrapResponseObservable(api().signup(username, email, password1, password2, "true"));
    }

    /**
     * 注册手机并设置密码, key 为验证手机得到的凭据
     */
    public Observable<TelephoneVerificationKey> registerUserInfo(String mobile, String key, String password, String confirmPassword) {
        return unwrapResponseObservable(api().registerUserInfo(mobile, key, password, confirmPassword));
    }
}
