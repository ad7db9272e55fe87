package com.solvilix.api.account;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.account.model.AccountToken;
import com.solvilix.api.account.model.TelephoneVerificationKey;
import com.solvilix.base.http.SBClient;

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
}
