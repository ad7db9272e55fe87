/*
 * Finishes telephone sign-up: it checks the two passwords, registers the phone, key and password,
 * then fetches the new user and hands it to the view with the phone and password. Invalid input
 * shows a toast and moves focus to the field to fix. A valid submit shows a progress dialog that
 * either result closes. attachView must come before start and submitPassword, and destroy cancels
 * the latest request.
 */
package com.solvilix.biz.account.signup.telephone.presenter.impl;

import com.solvilix.api.account.AccountApi2;
import com.solvilix.api.account.model.TelephoneVerificationKey;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.signup.telephone.presenter.SettingPasswordPresenter;
import com.solvilix.biz.account.signup.telephone.view.impl.SettingPasswordView;
import com.solvilix.biz.common.api.client.UserApi;
import com.solvilix.biz.model.User;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingPasswordPresenterImpl implements SettingPasswordPresenter {

    private SettingPasswordView view;
    private Subscription subscription;

    @Override
    public void attachView(SettingPasswordView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.setPresenter(this);
    }

    @Override
    public void submitPassword(final String phone, String key, final String password, String confirmPassword) {
        // A blank password (null, empty or spaces) is reported before the mismatch check, so two
        // empty fields focus the password field, not the confirm field.
        if (StringUtils.isBlank(password)) {
            view.showToast("请输入密码");
            view.focusPassword();
        } else if (!password.equals(confirmPassword)) {
            view.showToast("两次输入的密码不一致");
            view.focusConfirmPassword();
        } else {
            view.showProgressDialog();
            // 注册成功后取用户信息, 登录进去
            subscription = AccountApi2.getInstance(view.getActivity())
                    .registerUserInfo(phone, key, password, confirmPassword)
                    .flatMap(new Func1<TelephoneVerificationKey, Observable<User>>() {
                        @Override
                        public Observable<User> call(TelephoneVerificationKey data) {
                            return UserApi.getInstance(view.getActivity()).getUser();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SBRespHandler<User>() {
                        @Override
                        public void onSuccess(User user) {
                            view.dismissProgressDialog();
                            // phone and password are final parameters so this callback can pass
                            // them on to the view together with the fetched user.
                            view.onSignupSuccess(user, phone, password);
                        }

                        @Override
                        public void onFailure(RespException error) {
                            view.dismissProgressDialog();
                            view.showToast(error.getMessage());
                        }
                    });
        }
    }

    @Override
    public void destroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
