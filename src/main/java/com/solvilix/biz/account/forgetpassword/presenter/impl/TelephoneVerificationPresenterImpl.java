/*
 * Drives the SMS step of the forgotten-password flow: it requests a code for the view's phone
 * number, checks the code the user types, and on success sends the view on to the reset screen
 * with the phone and the returned key. Both requests use the same verify event, so the code is
 * sent and checked under one purpose. Each request's subscription joins one composite; release
 * cancels the view's countdown and unsubscribes them all. attachView must come before any other
 * call.
 */
package com.solvilix.biz.account.forgetpassword.presenter.impl;

import com.solvilix.api.account.AccountApi2;
import com.solvilix.api.account.model.TelephoneVerificationKey;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.forgetpassword.presenter.TelephoneVerificationPresenter;
import com.solvilix.biz.account.forgetpassword.view.impl.TelephoneVerificationViewImpl;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TelephoneVerificationPresenterImpl implements TelephoneVerificationPresenter {

    /**
     * 短信验证码的用途: 重设密码
     */
    private static final String VERIFY_EVENT = "solvilix_verify_reset_password";

    private TelephoneVerificationViewImpl view;
    /**
     * Once unsubscribed, a CompositeSubscription unsubscribes anything added later at once, so a
     * request started after release does not deliver.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(TelephoneVerificationViewImpl view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.setPresenter(this);
    }

    @Override
    public void sendVerificationCode() {
        // The countdown starts before the request, so the resend button counts down while the code
        // is being sent; only failure is handled here.
        view.startCountdown();
        Subscription subscription = AccountApi2.getInstance(view.getActivity())
                .getTelephoneVerificationCode(view.getPhoneNumber(), VERIFY_EVENT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<TelephoneVerificationKey>() {
                    @Override
                    public void onFailure(RespException error) {
                        // the code was not sent: it can be asked for again at once
                        view.resetCountdown();
                        view.showToast(error.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void checkVerificationCode(String code) {
        // Only a six-character code is sent: an empty, 5- or 7-character entry shows the prompt
        // and makes no request.
        if (code.length() != 6) {
            view.showToast("请输入验证码");
            return;
        }
        view.showProgressDialog();
        // Captured now so the success callback forwards the same number the code was checked
        // against.
        final String phone = view.getPhoneNumber();
        Subscription subscription = AccountApi2.getInstance(view.getActivity())
                .checkTelephoneVerificationCode(phone, code, VERIFY_EVENT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<TelephoneVerificationKey>() {
                    @Override
                    public void onSuccess(TelephoneVerificationKey key) {
                        view.dismissProgressDialog();
                        // key.key is the token from the check; the reset step sends it along with
                        // the new password.
                        view.showResetPassword(phone, key.key);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        view.dismissProgressDialog();
                        view.showToast(error.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void release() {
        view.cancelCountdown();
        subscriptions.unsubscribe();
    }
}
