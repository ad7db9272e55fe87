package onekey;

import android.app.Activity;

/**
 * 持有一键登录服务. 这个应用里没有接入运营商一键登录 SDK, 所以服务未启用, 绑定手机页直接走短信验证.
 */
public class OneKeyLoginManager {

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final OneKeyLoginService service = new DisabledService();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public OneKeyLoginService getService() {
        return service;
    }

    private static class DisabledService implements OneKeyLoginService {

        private static final int RESULT_UNAVAILABLE = -1;

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public void showAuthPage(Activity activity, boolean showBayBind, AuthListener listener) {
            listener.onFailed(RESULT_UNAVAILABLE, "one-key login not available");
        }

        @Override
        public boolean isServiceUnavailable(int resultCode) {
            return resultCode == RESULT_UNAVAILABLE;
        }

        @Override
        public boolean isUserCancelled(int resultCode) {
            return false;
        }

        @Override
        public String getAppName() {
            return "";
        }

        @Override
        public void dismiss() {
        }
    }
}
