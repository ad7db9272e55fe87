/*
 * Declares what the account module offers other modules: converting and reading the current user,
 * and account requests returned as RxJava Observables for the caller to subscribe and schedule. It
 * also declares Intent builders for the login, binding, badge and settings screens, and reads of
 * saved credentials and third-party app ids.
 */
package com.solvilix.biz.account.user.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.google.gson.JsonElement;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3List;
import com.solvilix.biz.common.model.UserAccount;
import com.solvilix.biz.model.User;

import app.menu.MenuItem2;
import k8.Navigator;
import rx.Observable;

/**
 * 账号服务, 由 AccountModule 注册到 ServiceManager
 */
public interface UserAccountService {

    /**
     * Maps the v3 detail model onto the shared User model.
     */
    User toUser(UserDetail userDetail);

    Observable<UserV3List> getUserV3List(Context context, String id);

    Observable<UserDetail> fetchUserDetail(Context context);

    Observable<JsonElement> getUserStatus(Context context);

    Observable<UserAccount> getUserAccount(Context context);

    Intent getBadgesIntent(Context context, String userId, String from);

    /** The app's ids with WeChat, Weibo and QQ, with which a bound account is reported. */
    String getWechatAppId();

    String getWeiboAppKey();

    String getQqAppId();

    Intent getProfileSettingsIntent(Context context);

    MenuItem2 getProvider();

    /**
     * The three provider bind intents each take a token, while the phone bind intent takes none.
     */
    Intent createBindIntentForProvider(Context context, String token);

    Intent createBindIntentForSecondProvider(Context context, String token);

    Intent createBindIntentForThirdProvider(Context context, String token);

    Intent createBindPhoneIntent(Context context);

    String getChannel(Context context);

    /**
     * 服务协议的网址
     */
    String getUserAgreementUrl(Context context);

    /**
     * 退出登录
     */
    void onLogout(Context context);

    /**
     * 上报退出会话, 成功后清除本地的登录信息
     */
    Observable<JsonElement> logout(Context context);

    /**
     * pageNum picks which page of records for user id is fetched.
     */
    Observable<JsonElement> getUserRecords(Context context, String id, int pageNum);

    Observable<JsonElement> getUserSettings(Context context, String uid);

    Navigator createNavigator();

    /**
     * Emits the v3 user model, not the shared User that toUser produces.
     */
    Observable<UserV3> login(Context context, String username, String password);

    /**
     * 保存的 access token, 没有时为空串
     */
    String getAccessToken(Context context);

    /**
     * 保存的用户名和密码, 没有时为两个空串
     */
    Pair<String, String> getSavedAccount(Context context);

    /**
     * Afterwards getSavedAccount gives the two empty strings.
     */
    void clearSavedAccount(Context context);

    Intent createLoginIntent(Context context);

    /**
     * 一键登录换账号时报给服务器的应用名
     */
    String getAppName();

    /**
     * 网页要的短信验证码 (发到 phone)
     */
    Observable<JsonElement> sendSms(Context context, String phone);

    /**
     * 同上, 带网页给的短信类型
     */
    Observable<JsonElement> sendSmsWithType(Context context, String phone, int smsType);
}
