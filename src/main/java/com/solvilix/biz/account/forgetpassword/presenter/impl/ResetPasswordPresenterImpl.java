/*
 * Validates a new password pair for the phone-based reset and, if it is valid, sends it with the
 * phone and key to the reset API, reporting progress and the result through the attached
 * ResetPasswordView. Calls must come in order: attachView, then init (which hands this presenter
 * to the view), then resetPassword, and release when the screen goes away. init or resetPassword
 * before attachView would dereference a null view.
 */
package com.solvilix.biz.account.forgetpassword.presenter.impl;

import com.solvilix.api.account.AccountApi2;
import com.solvilix.api.account.model.TelephoneVerificationKey;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.forgetpassword.presenter.ResetPasswordPresenter;
import com.solvilix.biz.account.forgetpassword.view.ResetPasswordView;

import org.apache.commons.lang.StringUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {

    private ResetPasswordView view;
    /**
     * Holds only the latest request, so release cancels that one and its callbacks no longer touch
     * the view.
     */
    private Subscription subscription;

    @Override
    public void attachView(ResetPasswordView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.setPresenter(this);
    }

    @Override
    public void resetPassword(String phone, String key, String password, String confirmPassword) {
        // isBlank rejects null, empty and all-whitespace passwords before the match check, so a
        // blank pair never reaches the server even when both fields agree.
        if (StringUtils.isBlank(password)) {
            view.showToast("请输入新密码");
        } else if (!password.equals(confirmPassword)) {
            view.showToast("两次输入的密码不一致");
        } else {
            // Both callbacks dismiss this dialog, so it stays up until the request succeeds or
            // fails.
            view.showProgressDialog();
            // The request runs on the io scheduler and its callbacks on the Android main thread,
            // because they touch the view.
            subscription = AccountApi2.getInstance(view.getActivity())
                    .resetPasswordByTelephone(phone, key, password, confirmPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SBRespHandler<TelephoneVerificationKey>() {
                        @Override
                        public void onSuccess(TelephoneVerificationKey data) {
                            view.dismissProgressDialog();
                            view.showResetSuccess();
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
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
