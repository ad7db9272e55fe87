/*
 * Shares a local image file from a web page to WeChat, Weibo or QZone through one ShareCallback,
 * which is taken from ShareService at construction. Activity results and new intents reach the
 * sharers only when the page forwards them here. release() frees all three sharers.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.qq.QZoneSharer;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatSharer;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboSharer;

import sharing.ShareCallback;

/**
 * 网页里截图分享: 把一张本地图片分享到微信 (好友/朋友圈), 微博, QQ空间;
 * 三个分享者来自 ShareService 的网页分享, 结果交给页面给的监听
 */
public class ShareUtils {

    private final ShareCallback shareCallback;

    public ShareUtils(Activity activity) {
        this(activity, null, null, null);
    }

    public ShareUtils(Activity activity, WeiboSharer.Listener weiboListener, QZoneSharer.Listener qzoneListener,
                      WechatSharer.Listener wechatListener) {
        shareCallback = ServiceRegistry.getInstance().getService(ShareService.class).getWebShare(activity, null);
        shareCallback.getWeiboSharer().setShareListener(weiboListener);
        shareCallback.getQZoneSharer().setShareListener(qzoneListener);
        shareCallback.getWechatSharer().setShareListener(wechatListener);
    }

    /**
     * friendMoment 为 true 时分享到朋友圈, 否则分享给好友
     */
    public void shareImageToWechat(String imagePath, boolean friendMoment) {
        // A path that is absent or is not a decodable image yields null, and the share is skipped
        // without any report.
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        if (image == null) {
            return;
        }
        shareCallback.getWechatSharer().share(WechatShareData.createImage(image, friendMoment));
    }

    /**
     * Android 10 以上微信读不到应用私有目录的文件路径, 这里把图片解码后整张交给微信
     */
    public void shareImageToWechatAboveQ(String imagePath, boolean friendMoment) {
        // Takes the same path as shareImageToWechat: the whole decoded bitmap goes to WeChat, not
        // the file path.
        shareImageToWechat(imagePath, friendMoment);
    }

    public void shareWebImageToWeibo(String imagePath) {
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        if (image == null) {
            return;
        }
        // Only the bitmap is filled in; the text and URL fields are empty strings.
        shareCallback.getWeiboSharer().share(WeiboShareData.create(null, "", "", image));
    }

    public void shareImageToQZone(String imagePath) {
        // Unlike the other two platforms, QZone receives the path itself, neither decoded nor
        // checked.
        shareCallback.getQZoneSharer().share(QZoneShareData.create("", imagePath));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ShareCallback passes this only to its QZone sharer.
        shareCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        // ShareCallback passes new intents only to its Weibo sharer.
        shareCallback.onNewIntent(intent);
    }

    /**
     * 三个分享者都不申请权限, 这里没有要处理的结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void release() {
        shareCallback.release();
    }
}
