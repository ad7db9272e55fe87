package onekey;

import android.app.Activity;

/**
 * 运营商一键登录 (本机号码校验) 服务
 */
public interface OneKeyLoginService {

    boolean isEnabled();

    /**
     * 打开授权页; showBayBind 为 true 时授权页上有改用短信验证的入口
     */
    void showAuthPage(Activity activity, boolean showBayBind, AuthListener listener);

    /** 这个结果码表示服务本身不可用 (而不是用户或号码的问题) */
    boolean isServiceUnavailable(int resultCode);

    /** 这个结果码表示用户取消了授权 */
    boolean isUserCancelled(int resultCode);

    /** 换账号时报给服务器的应用名 */
    String getAppName();

    /** 关掉授权页 */
    void dismiss();

    interface AuthListener {
        void onReady();

        void onSuccess(String token);

        /** 用户在授权页上选了短信验证 */
        void onBayBindClicked();

        void onFailed(int resultCode, String message);
    }
}
