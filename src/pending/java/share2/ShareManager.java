/*
 * Wraps the ShareCallback that ShareService creates for one BizActivity and shares links or text
 * to QZone, Weibo and WeChat. Each share method first checks that the target client is installed;
 * if it is not, it shows an install prompt and returns without sharing. Results come back through
 * three listeners registered at construction, and each shows a success, failure or cancel toast.
 * onNewIntent, onActivityResult and release forward straight to the controller.
 */
package share2;

import android.content.Intent;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.qq.QZoneSharer;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatSharer;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboSharer;

import services.ServiceRegistry;
import shareapi.ShareCallback;
import share.ShareService;
import toast.ToastUtils;

public class ShareManager {

    private BizActivity activity;

    private ShareCallback shareController;

    public ShareManager(BizActivity activity) {
        initialize(activity);
    }

    private void initialize(final BizActivity activity) {
        // Created with the fixed biz name "default_biz_name". The listener fields are already set
        // at this point, because instance field initializers run before the constructor body.
        shareController = ServiceRegistry.getInstance().getService(ShareService.class).create(activity, "default_biz_name");
        shareController.weibo().setListener(weiboListener);
        shareController.qzone().setListener(qqListener);
        shareController.wechat().setListener(wechatListener);
        // The listeners read this field when they fire, not when they are registered.
        this.activity = activity;
    }

    public void onNewIntent(Intent intent) {
        shareController.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareController.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isWechatInstalled() {
        return shareController.wechat().isInstalled();
    }

    public boolean isWeiboInstalled() {
        return shareController.weibo().isInstalled();
    }

    public boolean isQqInstalled() {
        // QQ counts as installed when either the main client or the alternative client is present.
        return shareController.qzone().isInstalled() || shareController.qzone().isAlternativeClientInstalled();
    }

    public void shareQqLink(String title, String summary, String targetUrl,
                            String imageUrl) {
        if (!isQqInstalled()) {
            // This method shows its prompt through the activity, whereas shareWeibo uses
            // ToastUtils.show.
            activity.showToast("请安装QQ客户端");
            return;
        }

        QZoneShareData shareData = QZoneShareData.createLinkShare(title, summary, targetUrl, imageUrl, true);
        shareController.qzone().share(shareData);
    }

    public void shareWeibo(String text, String url) {
        if (!isWeiboInstalled()) {
            ToastUtils.show("请安装微博客户端");
            return;
        }
        // Passes an empty first argument, followed by the text and url.
        WeiboShareData shareData = WeiboShareData.create("", text, url);
        shareController.weibo().share(shareData);
    }

    public void shareWechatLink(String title, String summary, boolean timeline) {
        if (!isWechatInstalled()) {
            activity.showToast("请安装微信客户端");
            return;
        }
        // title fills both of the first two arguments and null fills the fourth; timeline is
        // passed through unchanged.
        WechatShareData shareData = WechatShareData.createLinkShare(title, title, summary, null, timeline);
        shareController.wechat().share(shareData);
    }

    /**
     * Weibo failure toasts carry no detail, unlike the QQ and WeChat ones.
     */
    private WeiboSharer.Listener weiboListener = new WeiboSharer.Listener() {

        @Override
        public void onSuccess(WeiboShareData shareData) {
            activity.showToast("分享成功");
        }

        @Override
        public void onFailure(WeiboShareData shareData) {
            activity.showToast("分享失败");
        }

        @Override
        public void onCancel(WeiboShareData shareData) {
            activity.showToast("分享取消");
        }
    };

    private QZoneSharer.Listener qqListener = new QZoneSharer.Listener() {

        @Override
        public void onFailure(QZoneShareData shareData, int api, String code, String err) {
            // The String code is appended to the failure toast; api and err are not shown.
            activity.showToast("分享失败:" + code);
        }

        @Override
        public void onSuccess(QZoneShareData shareData) {
            activity.showToast("分享成功");
        }

        @Override
        public void onCancel(QZoneShareData shareData) {
            activity.showToast("分享取消");
        }
    };

    private WechatSharer.Listener wechatListener = new WechatSharer.Listener() {

        @Override
        public void onFailure(WechatShareData shareData, boolean isApp, int result, String errStr) {
            // Shows errStr; the int result and the isApp flag are not shown.
            activity.showToast("分享失败:" + errStr);
        }

        @Override
        public void onSuccess(WechatShareData shareData, boolean isApp) {
            activity.showToast("分享成功");
        }

        @Override
        public void onCancel(WechatShareData shareData, boolean isApp) {
            activity.showToast("分享取消");
        }
    };

    /**
     * Forwards to the controller's release; shareController itself is not cleared.
     */
    public void release() {
        shareController.release();
    }

}
