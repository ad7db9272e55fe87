package com.solvilix.biz.account.forgetpassword.presenter;

import com.solvilix.biz.account.forgetpassword.view.impl.ForgetPasswordEntranceViewImpl;

/**
 * 忘记密码-入口: 用注册邮箱找回密码
 */
public interface ForgetPasswordEntrancePresenter {

    void attachView(ForgetPasswordEntranceViewImpl view);

    void init();

    /**
     * 向该邮箱发送重设密码的邮件
     */
    void resetPasswordByEmail(String email);

    void release();
}
