/*
 * Opens a WeChat mini program through the open SDK, using an API object created and registered
 * with the app id at construction.
 */
package wechat;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.biz.sharing.sdk.wechat.WechatMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramLauncher implements WechatMiniProgram {

    private IWXAPI api;

    public MiniProgramLauncher(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    @Override
    public boolean launch(String userName, int miniprogramType, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.miniprogramType = miniprogramType;
        // A null or empty path is sent as an empty string, so the request never carries null.
        req.path = TextUtils.isEmpty(path) ? "" : path;
        return api.sendReq(req);
    }
}
