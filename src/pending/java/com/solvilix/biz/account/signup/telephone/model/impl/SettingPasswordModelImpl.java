/*
 * Model for the password-setting step of phone sign-up: it wraps two API calls as Rx Observables,
 * one exchanging the phone number, code and captcha values for a verification key and one fetching
 * the current user.
 */
package com.solvilix.biz.account.signup.telephone.model.impl;

import com.solvilix.api.account.AccountApi2;
import com.solvilix.api.account.model.TelephoneVerificationKey;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.account.signup.telephone.model.SettingPasswordModel;
import com.solvilix.biz.common.api.client.UserApi;
import com.solvilix.biz.common.model.User;
import com.solvilix.biz.common.mvp3.SBMvpModel;

import rx.Observable;

public class SettingPasswordModelImpl extends SBMvpModel implements SettingPasswordModel {

    @Override
    public Observable<TelephoneVerificationKey> getVerificationKey(String telephone, String code, String captchaCode, String captchaKey) {
        // Each call takes its context from AppContextHolder, so the model needs no constructor
        // arguments or Activity reference.
        return AccountApi2.getInstance(AppContextHolder.getContext()).getVerificationKey(
                telephone, code, captchaCode, captchaKey);
    }

    @Override
    public Observable<User> getCurrentUser() {
        return UserApi.getInstance(AppContextHolder.getContext()).getUser();
    }

}
