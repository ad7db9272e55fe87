package com.solvilix.biz.account.user;

import android.content.Context;
import android.content.Intent;

import com.google.renamedgson.JsonElement;
import com.solvilix.biz.account.user.bayuser.social.BayBindPhoneActivity;
import com.solvilix.biz.account.user.bayuser.social.BayThirdPartyBindAccountActivity;
import com.solvilix.biz.account.user.bridge.BayLoginMainActivity;
import com.solvilix.biz.account.user.sdk.coins.UserAccount;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3List;
import com.solvilix.biz.model.User;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import app.web.AgreementUrls;
import e8.CoinsApi;
import f8.UserApi;
import f8.UserMapper;
import account.util.LogoutHelper;
import hf.UrlProvider;
import i8.MainActivity;
import app.menu.MenuItem2;
import k8.Navigator;
import rx.c_2;

class AccountServiceImpl implements MainActivity {

    private final MenuItem2 provider;

    public AccountServiceImpl(MenuItem2 provider) {
        this.provider = provider;
    }

    @Override
    public User toUser(UserDetail userDetail) {
        return UserMapper.toUser(userDetail);
    }

    @Override
    public c_2<UserV3List> getUserV3List(Context context, String id) {
        return UserApi.getInstance(context).fetchUserV3List(id);
    }

    @Override
    public c_2<UserDetail> getUserDetail(Context context) {
        return UserApi.getInstance(context).fetchUserDetail();
    }

    @Override
    public c_2<JsonElement> getUserStatus(Context context) {
        return UserApi.getInstance(context).fetchUserStatus();
    }

    @Override
    public c_2<UserAccount> getUserAccount(Context context) {
        return CoinsApi.getInstance(context).fetchUserAccount();
    }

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
        return BayLoginMainActivity.createIntent(context);
    }

    @Override
    public Intent createBindIntentForProvider(Context context, String token) {
        // Each bind method passes a different text of the same provider item (description, label,
        // action text) as the account type.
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

    @Override
    public String getChannel(Context context) {
        // The channel comes from UrlProvider, not from a build field.
        return UrlProvider.get(context);
    }

    @Override
    public String getDeviceToken(Context context) {
        // Despite the name, this returns the services agreement URL from AgreementUrls.
        return AgreementUrls.getServicesAgreementUrl();
    }

    @Override
    public void openSettings(Context context) {
        // Despite the name, this logs the user out through LogoutHelper rather than opening a
        // settings screen.
        LogoutHelper.logout(context);
    }

    @Override
    public c_2<JsonElement> getUserRecords(Context context, String id, int pageNum) {
        return UserApi.getInstance(context).fetchUserRecords(context, id, pageNum);
    }

    @Override
    public c_2<JsonElement> getUserSettings(Context context, String uid) {
        return UserApi.getInstance(context).fetchUserSettings(context, uid);
    }

    @Override
    public Navigator createNavigator() {
        // A new navigator per call, so cancelling one does not affect others.
        return new HomepageNavigator();
    }
}
