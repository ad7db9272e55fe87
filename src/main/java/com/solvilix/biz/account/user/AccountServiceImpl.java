/*
 * Implements the user account and SDK service contracts by delegating each call to a helper.
 * Network calls go to the UserApi, CoinsApi and AccountApi2 singletons and come back as rx
 * Observables that do nothing until subscribed. Social app keys come from static config readers,
 * and login and bind screens come from activity intent helpers. Other pages are built as web
 * intents. The only state is the MenuItem2 provider, whose three text fields select the bind
 * target.
 */
package com.solvilix.biz.account.user;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.google.gson.JsonElement;
import com.solvilix.api.account.AccountApi2;
import com.solvilix.api.common.model.UserInfo;
import com.solvilix.base.android.AppContextProvider;
import com.solvilix.biz.account.AccountNavigator;
import com.solvilix.biz.common.utils.ShareConfigs;
import com.solvilix.biz.sns.SnsConfigs;
import com.solvilix.biz.account.user.bayuser.social.BayBindPhoneActivity;
import com.solvilix.biz.account.user.bayuser.social.BayThirdPartyBindAccountActivity;
import com.solvilix.biz.account.user.bridge.BayLoginBridgeActivity;
import com.solvilix.biz.account.user.http.v3bay.UserConverter;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.account.user.sdk.UserSdkService;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3List;
import com.solvilix.biz.common.model.UserAccount;
import com.solvilix.biz.model.User;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import java.util.List;

import app.web.AgreementUrls;
import e8.CoinsApi;
import f8.UserApi;
import account.util.LogoutHelper;
import hf.UrlProvider;
import app.menu.MenuItem2;
import k8.Navigator;
import onekey.OneKeyLoginManager;
import rx.Observable;

class AccountServiceImpl implements UserAccountService, UserSdkService {

    /**
     * Set once at construction; its description, label and action text become the account-type
     * argument to the three bind intents, so changing those fields in the module changes which
     * bind each method opens.
     */
    private final MenuItem2 provider;

    public AccountServiceImpl(MenuItem2 provider) {
        this.provider = provider;
    }

    @Override
    public User toUser(UserDetail userDetail) {
        return UserConverter.toUser(userDetail);
    }

    @Override
    public Observable<UserV3List> getUserV3List(Context context, String id) {
        return UserApi.getInstance(context).fetchUserV3List(id);
    }

    @Override
    public Observable<List<UserInfo>> fetchUserInfos(Context context, String ids) {
        return UserApi.getInstance(context).fetchUserInfos(ids);
    }

    @Override
    public Observable<UserDetail> fetchUserDetail(Context context) {
        return UserApi.getInstance(context).fetchUserDetail();
    }

    @Override
    public Observable<JsonElement> getUserStatus(Context context) {
        return UserApi.getInstance(context).fetchUserStatus();
    }

    @Override
    public Observable<UserAccount> getUserAccount(Context context) {
        return CoinsApi.getInstance(context).fetchUserAccount();
    }

    /**
     * Inserts the user id and source into the badges page query with %s, as given and without URL
     * encoding; a null id becomes the text "null". The page opens in immersive mode with the
     * default web view listener.
     */
    @Override
    public Intent getBadgesIntent(Context context, String userId, String from) {
        return new WebIntentBuilder(context)
                .listener(DefaultWebViewListener.class)
                .url(String.format(
                        "https://web.solvilix.com/op/badges/home?user_id=%s&from=%s&solvilix_immersive_mode=true&bay_is_oinwv=true",
                        userId,
                        from))
                .build();
    }

    /**
     * This and the next two read from the application context rather than a caller's context, so
     * they need no activity but do need AppContextProvider set up first.
     */
    @Override
    public String getWechatAppId() {
        return ShareConfigs.getWeixinConfig(AppContextProvider.getContext());
    }

    @Override
    public String getWeiboAppKey() {
        return SnsConfigs.getAppKey(AppContextProvider.getContext());
    }

    @Override
    public String getQqAppId() {
        return ShareConfigs.getQqConfig(AppContextProvider.getContext());
    }

    @Override
    public Intent getProfileSettingsIntent(Context context) {
        return new WebIntentBuilder(context)
                .url("https://web.solvilix.com/bayaccount/settings/profiles")
                .listener(DefaultWebViewListener.class)
                .build();
    }

    @Override
    public MenuItem2 getProvider() {
        return provider;
    }

    @Override
    public Intent createLoginIntent(Context context) {
        return BayLoginBridgeActivity.createIntent(context);
    }

    @Override
    public Intent createBindIntentForProvider(Context context, String token) {
        // The three bind intents differ only in which provider text they pass as the account type;
        // each carries the same caller token.
        return BayThirdPartyBindAccountActivity.createIntent(context, provider.getDescription(), token);
    }

    @Override
    public Intent createBindIntentForSecondProvider(Context context, String token) {
        return BayThirdPartyBindAccountActivity.createIntent(context, provider.getLabel(), token);
    }

    @Override
    public Intent createBindIntentForThirdProvider(Context context, String token) {
        return BayThirdPartyBindAccountActivity.createIntent(context, provider.getActionText(), token);
    }

    @Override
    public Intent createBindPhoneIntent(Context context) {
        return BayBindPhoneActivity.createIntent(context);
    }

    /**
     * The channel string is whatever UrlProvider returns for this context.
     */
    @Override
    public String getChannel(Context context) {
        return UrlProvider.get(context);
    }

    @Override
    public String getUserAgreementUrl(Context context) {
        // The context argument is not consulted; the agreement URL comes from a static source.
        return AgreementUrls.getServicesAgreementUrl();
    }

    @Override
    public void onLogout(Context context) {
        // Clears local login state only, whereas logout below calls the server first.
        LogoutHelper.logout(context);
    }

    @Override
    public Observable<JsonElement> logout(final Context context) {
        // Local logout runs in doOnNext, so it happens once per item the server call emits, only
        // after subscription, and not at all if the request errors or completes without emitting.
        return UserApi.getInstance(context).logout()
                .doOnNext(data -> LogoutHelper.logout(context));
    }

    @Override
    public Observable<JsonElement> getUserRecords(Context context, String id, int pageNum) {
        return UserApi.getInstance(context).fetchUserRecords(context, id, pageNum);
    }

    @Override
    public Observable<JsonElement> getUserSettings(Context context, String uid) {
        return UserApi.getInstance(context).fetchUserSettings(context, uid);
    }

    @Override
    public Observable<UserV3> login(Context context, String username, String password) {
        return UserApi.getInstance(context).login(username, password);
    }

    @Override
    public String getAccessToken(Context context) {
        // Returns the decrypted stored token, or an empty string when nothing is stored or
        // decryption fails.
        return AuthTokenCache.getAuthToken(context);
    }

    @Override
    public Pair<String, String> getSavedAccount(Context context) {
        // The saved account pair lives in AccountNavigator; this class only forwards reads and
        // clears.
        return AccountNavigator.getSavedAccount(context);
    }

    @Override
    public void clearSavedAccount(Context context) {
        AccountNavigator.clearSavedAccount(context);
    }

    @Override
    public Navigator createNavigator() {
        // A new navigator is built on each call, so each caller owns its own cancel state.
        return new HomepageNavigator();
    }

    @Override
    public String getAppName() {
        // The name comes from the service held by OneKeyLoginManager, so that service must be set
        // before this is called.
        return OneKeyLoginManager.getInstance().getService().getAppName();
    }

    @Override
    public Observable<JsonElement> sendSms(Context context, String phone) {
        // Passes null as the SMS type, where sendSmsWithType below passes the caller's int boxed.
        return AccountApi2.getInstance(context).sendSms(phone, null);
    }

    @Override
    public Observable<JsonElement> sendSmsWithType(Context context, String phone, int smsType) {
        return AccountApi2.getInstance(context).sendSms(phone, smsType);
    }
}
