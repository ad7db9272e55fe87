/*
 * Entry point to the WeChat features: holds one app id and hands it to three inner factories that
 * build share handlers, auth managers and mini program launchers on demand. Being inner classes,
 * the factories read the outer appId, and each created object makes its own API instance. The
 * constructor also creates an API object once without keeping it.
 */
package wechat;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.biz.sharing.sdk.wechat.WechatAuth;
import com.solvilix.biz.sharing.sdk.wechat.WechatMiniProgram;
import com.solvilix.biz.sharing.sdk.wechat.WechatSdk;
import com.solvilix.biz.sharing.sdk.wechat.WechatShare;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatSdkFactory implements WechatSdk {

    private final String appId;
    private final WechatSdk.ShareFactory shareFactory;
    private final WechatSdk.AuthFactory authFactory;
    private final WechatSdk.MiniProgramFactory launcherFactory;

    public WechatSdkFactory(Context context, String appId) {
        this.appId = appId;
        this.shareFactory = new WechatShareFactory();
        this.authFactory = new WechatAuthFactory();
        this.launcherFactory = new WechatLauncherFactory();
        // 初始化SDK
        WXAPIFactory.createWXAPI(context, appId);
    }

    @NonNull
    @Override
    public WechatSdk.ShareFactory getShareFactory() {
        return shareFactory;
    }

    @Override
    @NonNull
    public WechatSdk.AuthFactory getAuthFactory() {
        return authFactory;
    }

    @Override
    public boolean isWechatInstalled(Context context) {
        // Builds and registers a fresh API object on every call, using the given context instead
        // of a stored one.
        IWXAPI tmpApi = WXAPIFactory.createWXAPI(context, appId);
        tmpApi.registerApp(appId);
        return tmpApi.isWXAppInstalled();
    }

    @NonNull
    @Override
    public WechatSdk.MiniProgramFactory getMiniProgramFactory() {
        return launcherFactory;
    }

    public class WechatShareFactory implements WechatSdk.ShareFactory {

        @NonNull
        @Override
        public WechatShare create(Activity activity, String app) {
            // The second argument is passed through beside the shared app id.
            return new WechatShareHandler(activity, appId, app);
        }
    }

    public class WechatAuthFactory implements WechatSdk.AuthFactory {

        @NonNull
        @Override
        public WechatAuth create(Activity activity) {
            // Each call returns a new manager with its own request id and registered receiver,
            // which the caller must release.
            return new WechatAuthManager(activity, appId);
        }
    }

    public class WechatLauncherFactory implements WechatSdk.MiniProgramFactory {

        @NonNull
        @Override
        public WechatMiniProgram create(Context context) {
            return new MiniProgramLauncher(context, appId);
        }
    }

}
