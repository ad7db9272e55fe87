/*
 * Handles the single input on the recovery entry page. Blank input shows a prompt, an 11-digit
 * number starting with 1 goes to phone verification, and anything else is sent to the server as an
 * email for a reset mail. The request runs on an IO thread with results on the main thread, and
 * its subscription is kept so release can cancel it. attachView must come before init and any
 * request, because every path uses the view.
 */
package com.solvilix.biz.account.forgetpassword.presenter.impl;

import com.solvilix.api.account.AccountApi2;
import com.solvilix.api.account.model.TelephoneVerificationKey;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.forgetpassword.presenter.ForgetPasswordEntrancePresenter;
import com.solvilix.biz.account.forgetpassword.view.impl.ForgetPasswordEntranceViewImpl;

import org.apache.commons.lang.StringUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordEntrancePresenterImpl implements ForgetPasswordEntrancePresenter {

    private ForgetPasswordEntranceViewImpl view;
    private Subscription subscription;

    @Override
    public void attachView(ForgetPasswordEntranceViewImpl view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.setPresenter(this);
    }

    @Override
    public void resetPasswordByEmail(final String email) {
        // isBlank treats null, empty and whitespace-only input alike.
        if (StringUtils.isBlank(email)) {
            view.showToast("请输入手机号或邮箱");
            return;
        }
        // 手机号: 先验证手机再重设密码
        if (email.matches("^1[0-9]{10}$")) {
            // For example, "12345678901" matches and skips the request. A number with a "+" prefix
            // or with spaces does not match and is treated as an email.
            view.showTelephoneVerification(email);
            return;
        }
        view.showProgressDialog();
        // The returned key is not used; on success the view only shows the sent message for this
        // address.
        subscription = AccountApi2.getInstance(view.getActivity()).resetUserPasswordByEmail(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<TelephoneVerificationKey>() {
                    @Override
                    public void onSuccess(TelephoneVerificationKey key) {
                        view.dismissProgressDialog();
                        view.showEmailSent(email);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The progress dialog is dismissed on both paths, so it never stays open
                        // after a reply.
                        view.dismissProgressDialog();
                        view.showToast(error.getMessage());
                    }
                });
    }

    @Override
    public void release() {
        // Only the last request can be cancelled, because each new request overwrites the field.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
