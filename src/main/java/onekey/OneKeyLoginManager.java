/*
 * Keeps a single process-wide one-key login service built on the verify SDK, created together with
 * the manager. showAuthPage first sets the auth page's UI, then tells the listener it is ready,
 * then starts the login. The SDK's result code is split into success and failure, and
 * isServiceUnavailable and isUserCancelled let the caller sort a failure code.
 */
package onekey;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solvilix.base.android.AppContextProvider;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;

/**
 * 持有一键登录服务: 运营商的本机号码校验 (极光认证, 与一键登录页 BayJLoginActivity 同一个服务).
 * 服务不可用时, 绑定手机页走短信验证.
 */
public class OneKeyLoginManager {

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final OneKeyLoginService service = new JVerifyLoginService();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public OneKeyLoginService getService() {
        return service;
    }

    private static class JVerifyLoginService implements OneKeyLoginService {

        // 获取 loginToken 成功
        private static final int CODE_SUCCESS = 6000;
        // 获取 loginToken 失败: 取不到本机号码
        private static final int CODE_FETCH_FAILED = 6001;
        // 用户取消授权
        private static final int CODE_USER_CANCELLED = 6002;
        private static final int AUTH_TIMEOUT = 10 * 1000;

        @Override
        public boolean isEnabled() {
            // Uses the application context, so it can be asked without an activity.
            return JVerificationInterface.checkVerifyEnable(AppContextProvider.getContext());
        }

        @Override
        public void showAuthPage(Activity activity, boolean showBayBind, final AuthListener listener) {
            JVerifyUIConfig.Builder uiConfig = new JVerifyUIConfig.Builder();
            if (showBayBind) {
                // 授权页上改用短信验证的入口
                TextView bayBind = new TextView(activity);
                bayBind.setText("其他手机号码绑定");
                bayBind.setGravity(Gravity.CENTER);
                bayBind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The auth page is closed before the listener runs, so the screen the
                        // caller opens next is not under it.
                        JVerificationInterface.dismissLoginAuthActivity();
                        listener.onBayBindClicked();
                    }
                });
                uiConfig.addCustomView(bayBind, false, null);
            }
            // A fresh config is set on each call, so a page opened without showBayBind does not
            // keep an earlier custom entry.
            JVerificationInterface.setCustomUIWithConfig(uiConfig.build(), null);

            LoginSettings settings = new LoginSettings();
            settings.setAutoFinish(true);
            // AUTH_TIMEOUT is 10 * 1000 = 10000.
            settings.setTimeout(AUTH_TIMEOUT);
            // onReady runs before loginAuth is called, not when the page appears.
            listener.onReady();
            JVerificationInterface.loginAuth(activity, settings, new VerifyListener() {
                @Override
                public void onResult(int code, String content, String operator) {
                    // Only 6000 counts as success, and content is then handed on as the token.
                    // Every other code, including 6001 and 6002, goes to onFailed with the code,
                    // so the caller can test it with the two checks below.
                    if (code == CODE_SUCCESS) {
                        listener.onSuccess(content);
                    } else {
                        listener.onFailed(code, content);
                    }
                }
            });
        }

        @Override
        public boolean isServiceUnavailable(int resultCode) {
            return resultCode == CODE_FETCH_FAILED;
        }

        @Override
        public boolean isUserCancelled(int resultCode) {
            return resultCode == CODE_USER_CANCELLED;
        }

        @Override
        public String getAppName() {
            // The package name is what is reported as the app name.
            return AppContextProvider.getContext().getPackageName();
        }

        @Override
        public void dismiss() {
            JVerificationInterface.dismissLoginAuthActivity();
        }
    }
}
