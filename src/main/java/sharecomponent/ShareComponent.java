/*
 * A stateless singleton that builds each platform's share handler for a given activity. Every call
 * creates a new handler, so the caller owns it. The WeChat and QQ handlers take the app's
 * registered config from ShareConfigs, while the Weibo handler is built from the activity alone.
 */
package sharecomponent;

import android.app.Activity;

import com.solvilix.biz.common.utils.ShareConfigs;
import com.solvilix.biz.sharing.sdk.qq.QqShareHandler;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHandler;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHandler;

import app.presenter.DefaultPresenterFactoryProvider;
import app.presenter.Presenter;
import app.result.ActivityHandler;
import app.result.DefaultHandlerProvider;

/**
 * 为一个页面建出各平台的授权处理器, 用应用在各平台登记的 id (ShareConfigs).
 * 这一版没有其他登录 (ActivityHandler) 和链接 (Presenter) 的实现, 给出不做事的处理器.
 */
public class ShareComponent {

    private static final ShareComponent INSTANCE = new ShareComponent();

    public static ShareComponent getInstance() {
        return INSTANCE;
    }

    public WechatShareHandler wechatShareHandler(Activity activity) {
        return new WechatShareHandler(activity, ShareConfigs.getWeixinConfig(activity));
    }

    public WeiboShareHandler weiboShareHandler(Activity activity) {
        return new WeiboShareHandler(activity);
    }

    public QqShareHandler qqShareHandler(Activity activity) {
        return new QqShareHandler(activity, ShareConfigs.getQqConfig(activity));
    }

    public ActivityHandler activityHandler(Activity activity) {
        // A fresh default provider is built on each call, so nothing is cached between activities.
        return new DefaultHandlerProvider().getFactory().create(activity);
    }

    public Presenter presenter(Activity activity) {
        return new DefaultPresenterFactoryProvider().getFactory().create(activity);
    }
}
