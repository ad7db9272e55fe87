/*
 * Presenter contract for the password recovery entry page: attach a view, init, request a reset
 * for the entered phone number or email, and release.
 */
package com.solvilix.biz.account.forgetpassword.presenter;

import com.solvilix.biz.account.forgetpassword.view.impl.ForgetPasswordEntranceViewImpl;

/**
 * 忘记密码-入口: 用手机号 (验证后重设) 或注册邮箱 (发重设邮件) 找回密码
 */
public interface ForgetPasswordEntrancePresenter {

    void attachView(ForgetPasswordEntranceViewImpl view);

    void init();

    /**
     * 向该邮箱发送重设密码的邮件; 输入的是手机号时去验证手机
     */
    void resetPasswordByEmail(String email);

    void release();
}
