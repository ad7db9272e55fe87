/*
 * Shows a share panel with four channels and shares one URL to the channel the user picks, using
 * sharers obtained from ShareService. A request holds at most one panel and one ShareCallback at a
 * time, and cancel() dismisses and releases both.
 */
package share;

import android.app.Activity;

import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;

import java.util.ArrayList;
import java.util.List;

import sharepanel.ImageShareView;
import sharing.ShareCallback;

/**
 * 分享一个链接: execute 弹出分享面板 (朋友圈, 微信好友, 微博, QQ空间), 选中的平台分享这个链接;
 * cancel 收起面板并释放分享者. 一个请求同一时间只分享一个链接.
 */
public class ShareRequest {

    /**
     * 调用方给的回调; 分享的结果由各平台的分享者自己提示
     */
    public interface Callback {
    }

    private final ShareService service;
    private ShareCallback shareCallback;
    private ImageShareView sharePanel;

    public ShareRequest(ShareService service) {
        this.service = service;
    }

    public void execute(Activity activity, Callback callback, final String shareUrl) {
        // Tearing down any earlier panel and sharers first keeps a second execute from leaving the
        // old ones open or unreleased.
        cancel();
        shareCallback = service.getWebShare(activity, null);
        List<Integer> channels = new ArrayList<>();
        // The panel lists channels in this order: WeChat Moments, WeChat friends, Weibo, QZone.
        channels.add(1);
        channels.add(2);
        channels.add(4);
        channels.add(8);
        sharePanel = service.createImageShare(activity, channels, new ImageShareView.Listener() {
            @Override
            public void onShare(int channel) {
                share(channel, shareUrl);
            }
        }, true, false, false);
        sharePanel.show();
    }

    /**
     * 渠道: 8 QQ空间, 4 微博, 2 微信好友, 其余 (1) 朋友圈
     */
    private void share(int channel, String url) {
        // Once cancel() has run, a late tap finds no sharer and does nothing.
        if (shareCallback == null) {
            return;
        }
        if (channel == 8) {
            shareCallback.getQZoneSharer().share(QZoneShareData.createLinkShare("", "", url, null, true));
        } else if (channel == 4) {
            shareCallback.getWeiboSharer().share(WeiboShareData.create(null, "", url, null));
        } else {
            // Channel 1 and any other unmatched value go to WeChat. The last argument is true only
            // for channel 2, friends.
            shareCallback.getWechatSharer().share(WechatShareData.createLinkShare("", "", url, null, channel == 2));
        }
    }

    public void cancel() {
        if (sharePanel != null) {
            sharePanel.dismiss();
            sharePanel = null;
        }
        if (shareCallback != null) {
            shareCallback.release();
            shareCallback = null;
        }
    }
}
