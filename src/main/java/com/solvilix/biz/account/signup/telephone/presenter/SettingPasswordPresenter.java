/*
 * Declares the password step's life cycle: attach the view, start, submit the phone and key from
 * verification with both passwords, then destroy.
 */
package com.solvilix.biz.account.signup.telephone.presenter;

import com.solvilix.biz.account.signup.telephone.view.impl.SettingPasswordView;

/**
 * 手机注册第二步: 用验证手机得到的 key 设置密码, 注册并登录
 */
public interface SettingPasswordPresenter {

    void attachView(SettingPasswordView view);

    void start();

    void submitPassword(String phone, String key, String password, String confirmPassword);

    void destroy();
}
