/*
 * Drives the phone sign-up step that sends and then checks an SMS code. The view forwards button
 * taps here, and the presenter validates the input. It then calls the account API on an IO thread
 * and answers on the main thread through view methods. attachView must come before start, which
 * hands the presenter to the view. Every request goes into one CompositeSubscription so that
 * destroy can drop them all along with the countdown.
 */
package com.solvilix.biz.account.signup.telephone.presenter.impl;

import com.solvilix.api.account.AccountApi2;
import com.solvilix.api.account.model.TelephoneVerificationKey;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.signup.telephone.presenter.VerificationCodePresenter;
import com.solvilix.biz.account.signup.telephone.view.impl.VerificationCodeView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VerificationCodePresenterImpl implements VerificationCodePresenter {

    /**
     * 短信验证码的用途: 注册
     */
    private static final String VERIFY_EVENT = "solvilix_verify_register";

    private VerificationCodeView view;
    /**
     * Once destroy unsubscribes it, anything added later is unsubscribed at once, so the presenter
     * cannot be reused after destroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(VerificationCodeView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.setPresenter(this);
    }

    @Override
    public void sendVerificationCode(String phone) {
        if (!VerificationCodeView.isPhoneNumber(phone)) {
            view.showToast("请输入手机号");
            return;
        }
        // The countdown starts before the request so the button is locked straight away. Only a
        // failure resets it; success leaves it running.
        view.startCountdown();
        subscriptions.add(AccountApi2.getInstance(view.getActivity())
                .getTelephoneVerificationCode(phone, VERIFY_EVENT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<TelephoneVerificationKey>() {
                    @Override
                    public void onFailure(RespException error) {
                        view.resetCountdown();
                        view.showToast(error.getMessage());
                    }
                }));
    }

    @Override
    public void checkVerificationCode(final String phone, String code) {
        if (!VerificationCodeView.isPhoneNumber(phone)) {
            view.showToast("请输入手机号");
        } else if (code.length() != 6) {
            view.showToast("请输入验证码");
        } else {
            view.showProgressDialog();
            subscriptions.add(AccountApi2.getInstance(view.getActivity())
                    .checkTelephoneVerificationCode(phone, code, VERIFY_EVENT)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SBRespHandler<TelephoneVerificationKey>() {
                        @Override
                        public void onSuccess(TelephoneVerificationKey key) {
                            view.dismissProgressDialog();
                            // The key returned by the check goes to the password page together
                            // with the phone, and that page submits both with the new password.
                            view.showSettingPassword(key.key, phone);
                        }

                        @Override
                        public void onFailure(RespException error) {
                            view.dismissProgressDialog();
                            view.showToast(error.getMessage());
                        }
                    }));
        }
    }

    @Override
    public void destroy() {
        view.cancelCountdown();
        subscriptions.unsubscribe();
    }
}
