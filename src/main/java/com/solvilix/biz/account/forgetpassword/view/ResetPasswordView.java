/*
 * Lists what the reset-password presenter needs from its screen: a host activity for API calls,
 * toasts, a progress dialog, the success jump and back handling.
 */
package com.solvilix.biz.account.forgetpassword.view;

import com.solvilix.biz.account.forgetpassword.presenter.ResetPasswordPresenter;
import com.solvilix.biz.common.BizActivity;

public interface ResetPasswordView {

    void setPresenter(ResetPasswordPresenter presenter);

    BizActivity getActivity();

    void showToast(String msg);

    void showProgressDialog();

    void dismissProgressDialog();

    void showResetSuccess();

    void handleBackPressed();
}
