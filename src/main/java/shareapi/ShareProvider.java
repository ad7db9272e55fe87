/*
 * Declares what a page exposes for third-party sharing: one handler each for WeChat, Weibo and QQ,
 * plus the other-login and link handlers. It also has a hook to forward activity results and one
 * to release the handlers.
 */
package shareapi;

import android.content.Intent;

import com.solvilix.biz.sharing.sdk.qq.QqShareHandler;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHandler;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHandler;

import app.presenter.Presenter;
import app.result.ActivityHandler;

/**
 * 一个页面的第三方授权: 微信、微博、QQ, 以及其他登录 (ActivityHandler) 和链接 (Presenter) 两个处理器.
 */
public interface ShareProvider {

    WechatShareHandler getWechatShare();

    WeiboShareHandler getWeiboShare();

    QqShareHandler getQqShare();

    ActivityHandler getThirdPartyShare();

    Presenter getLinkShare();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
