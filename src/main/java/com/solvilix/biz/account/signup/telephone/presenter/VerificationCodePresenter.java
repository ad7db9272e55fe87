/*
 * Declares the code step's life cycle: attach the view, start, send a code to a phone, check the
 * code against that phone, then destroy.
 */
package com.solvilix.biz.account.signup.telephone.presenter;

import com.solvilix.biz.account.signup.telephone.view.impl.VerificationCodeView;

/**
 * 手机注册第一步: 给手机发短信验证码并验证, 通过后去设置密码
 */
public interface VerificationCodePresenter {

    void attachView(VerificationCodeView view);

    void start();

    void sendVerificationCode(String phone);

    void checkVerificationCode(String phone, String code);

    void destroy();
}
