package k8;

import android.app.Activity;

/**
 * 打开用户主页; 每次 createNavigator 得到一个新的, cancel 只取消它自己的请求
 */
public interface Navigator {

    void openHomepage(Activity activity, Listener listener, String openId);

    void cancel();

    interface Listener {
    }
}
