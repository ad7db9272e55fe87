/*
 * Builds the WeChat, QZone and Weibo sharers plus an image loader for one activity and keeps them
 * for its lifetime. The page forwards its activity results and new intents here, and each kind
 * reaches only one sharer. release() frees all three sharers.
 */
package sharing;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.biz.sharing.sdk.helper.image.ImageLoader;
import com.solvilix.biz.sharing.sdk.qq.QZoneSharer;
import com.solvilix.biz.sharing.sdk.wechat.WechatSharer;
import com.solvilix.biz.sharing.sdk.weibo.WeiboSharer;

/**
 * 一个页面的分享: 持有微信, QQ空间, 微博的分享者, 并把页面收到的结果交给它们
 */
public class ShareCallback {

    private final WechatSharer wechatSharer;
    private final QZoneSharer qzoneSharer;
    private final WeiboSharer weiboSharer;
    private final ImageLoader imageLoader;

    public ShareCallback(Activity activity, String weixinAppId, String qqAppId, String weiboAppKey) {
        wechatSharer = new WechatSharer(activity, weixinAppId);
        qzoneSharer = new QZoneSharer(activity, qqAppId);
        weiboSharer = new WeiboSharer(activity, weiboAppKey);
        imageLoader = new ImageLoader(activity);
    }

    /** 分享配图的加载与压缩 */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public WechatSharer getWechatSharer() {
        return wechatSharer;
    }

    public QZoneSharer getQZoneSharer() {
        return qzoneSharer;
    }

    public WeiboSharer getWeiboSharer() {
        return weiboSharer;
    }

    /** 主, 次, 第三分享者: 微信, QQ空间, 微博 (构造时的顺序) */
    public WechatSharer getPrimaryShareHandler() {
        // These return the same instances as the named getters, so a caller may use either.
        return wechatSharer;
    }

    public QZoneSharer getSecondaryShareHandler() {
        return qzoneSharer;
    }

    public WeiboSharer getTertiaryShareHandler() {
        return weiboSharer;
    }

    public boolean copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, nothing is copied and false is returned.
        if (clipboard == null) {
            return false;
        }
        // The clip carries no label, only the text.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QZone receives activity results; the WeChat and Weibo sharers do not.
        qzoneSharer.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        // New intents go to the Weibo sharer alone.
        weiboSharer.onNewIntent(intent);
    }

    /** 分享者不持有要跨重建保存的状态 */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void release() {
        wechatSharer.release();
        qzoneSharer.release();
        weiboSharer.release();
    }
}
