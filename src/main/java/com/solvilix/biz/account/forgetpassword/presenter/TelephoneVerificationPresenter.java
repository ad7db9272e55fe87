/*
 * Presenter contract for phone verification during password recovery: send a code and check the
 * entered code, plus attach, init and release.
 */
package com.solvilix.biz.account.forgetpassword.presenter;

import com.solvilix.biz.account.forgetpassword.view.impl.TelephoneVerificationViewImpl;

/**
 * 忘记密码-验证手机: 发短信验证码, 验证通过后去重设密码
 */
public interface TelephoneVerificationPresenter {

    void attachView(TelephoneVerificationViewImpl view);

    void init();

    void sendVerificationCode();

    void checkVerificationCode(String code);

    void release();
}
