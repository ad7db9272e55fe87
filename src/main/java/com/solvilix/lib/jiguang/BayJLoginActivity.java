/*
 * Starts JVerification's one-tap login with a custom view under its button and forwards every
 * outcome to one BayJLoginHandler. startLogin first installs the UI config, then calls loginAuth;
 * the SDK's result callback chooses success or failure by code. Each of the four other sign-in
 * buttons closes the login page before calling its handler method, so the handler never runs with
 * that page still on top. All members are static, and the constructor is private.
 */
package com.solvilix.lib.jiguang;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.listen.R;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;

/**
 * 极光一键登录页: the carrier's own login page (JVerification draws it), with the app's other ways
 * to sign in added below its button. Its answers go to the handler that started it.
 */
public class BayJLoginActivity {

    // 获取 loginToken 成功
    private static final int CODE_LOGIN_SUCCESS = 6000;
    // 一键登录页的超时
    private static final int LOGIN_TIMEOUT = 10 * 1000;

    /**
     * Callbacks for every way out of the login page; startLogin calls exactly one of them per
     * result or tap.
     */
    public interface BayJLoginHandler {

        /**
         * Gets the SDK's content string when the result code is CODE_LOGIN_SUCCESS.
         */
        void onLoginSuccess(String token);

        /**
         * Gets any other result code with the SDK's content as the message, plus its operator
         * string.
         */
        void onLoginFailed(int errorCode, String errorMsg, String operator);

        void onWechatLogin();

        void onQqLogin();

        void onWeiboLogin();

        void onBayLogin();
    }

    /**
     * 当前网络环境是否支持一键登录
     */
    public static boolean isEnabled(Context context) {
        return JVerificationInterface.checkVerifyEnable(context);
    }

    public static void startLogin(Activity activity, final BayJLoginHandler handler) {
        // Must come before loginAuth so the page it opens carries the extra login buttons.
        JVerificationInterface.setCustomUIWithConfig(createUiConfig(activity, handler), null);

        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(true);
        // Timeout in milliseconds, from LOGIN_TIMEOUT.
        settings.setTimeout(LOGIN_TIMEOUT);
        JVerificationInterface.loginAuth(activity, settings, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                // Any code other than CODE_LOGIN_SUCCESS, including a timeout, goes to
                // onLoginFailed.
                if (code == CODE_LOGIN_SUCCESS) {
                    handler.onLoginSuccess(content);
                } else {
                    handler.onLoginFailed(code, content, operator);
                }
            }
        });
    }

    /**
     * 一键登录页下方的其他登录方式: 账号登录, 微信, QQ, 微博. 点击后关闭一键登录页.
     */
    private static JVerifyUIConfig createUiConfig(Activity activity, final BayJLoginHandler handler) {
        // Inflated with no parent, so the layout's root loses its own layout params; the SDK
        // places it.
        View otherWays = LayoutInflater.from(activity).inflate(R.layout.lib_jiguang_layout_jverify_other_login, null);
        otherWays.findViewById(R.id.jverify_bay_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first keeps the login page from staying over the screen the handler
                // opens.
                JVerificationInterface.dismissLoginAuthActivity();
                handler.onBayLogin();
            }
        });
        otherWays.findViewById(R.id.jverify_wechat_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JVerificationInterface.dismissLoginAuthActivity();
                handler.onWechatLogin();
            }
        });
        otherWays.findViewById(R.id.jverify_qq_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JVerificationInterface.dismissLoginAuthActivity();
                handler.onQqLogin();
            }
        });
        otherWays.findViewById(R.id.jverify_weibo_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JVerificationInterface.dismissLoginAuthActivity();
                handler.onWeiboLogin();
            }
        });
        // The custom row is the config's only addition; the SDK draws the rest of the page.
        return new JVerifyUIConfig.Builder()
                .addCustomView(otherWays, false, null)
                .build();
    }

    /**
     * No instances: everything is used through the static methods.
     */
    private BayJLoginActivity() {
    }
}
