/*
 * Presenter contract for setting a new password: it takes the phone number, the verification key
 * and the password entered twice.
 */
package com.solvilix.biz.account.forgetpassword.presenter;

import com.solvilix.biz.account.forgetpassword.view.ResetPasswordView;

/**
 * 忘记密码-重设密码: 用验证手机得到的 key 设新密码
 */
public interface ResetPasswordPresenter {

    void attachView(ResetPasswordView view);

    void init();

    void resetPassword(String phone, String key, String password, String confirmPassword);

    void release();
}
