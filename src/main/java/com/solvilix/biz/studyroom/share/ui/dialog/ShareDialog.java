/*
 * Builds a four-channel share sheet on demand. show pulls the text and links from the provider and
 * gives up if either is missing. It then maps the channel code the sheet reports back to the
 * matching sharer. The provider must be set before show. The provider's host activity drives the
 * web sharers, while this dialog's own activity hosts the sheet.
 */
package com.solvilix.biz.studyroom.share.ui.dialog;

import android.app.Activity;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.model.ShareUrls;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.biz.studyroom.sdk.StudyRoomShareText;

import java.util.Arrays;

import share.ShareService;
import sharing.ShareCallback;

/**
 * 自习室的分享栏: 微信好友、朋友圈、微博、QQ 空间, 文案与链接在打开时向 provider 要
 */
public class ShareDialog {

    public interface ShareContentProvider {
        StudyRoomShareText getShareText();

        ShareUrls getShareUrls();

        Activity getHostActivity();
    }

    private final Activity activity;
    private ShareContentProvider provider;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void setContentProvider(ShareContentProvider provider) {
        this.provider = provider;
    }

    public void show() {
        final StudyRoomShareText text = provider.getShareText();
        final ShareUrls urls = provider.getShareUrls();
        // Every branch below reads from both objects, so nothing is shown unless the text and the
        // links are both present.
        if (text == null || urls == null) {
            return;
        }
        ShareService service = ServiceRegistry.getInstance().getService(ShareService.class);
        // The sharers are fetched once here and captured by the channel callback.
        final ShareCallback sharer = service.getWebShare(provider.getHostActivity(), "studyroom");
        // 1 朋友圈, 2 微信好友, 4 微博, 8 QQ 空间
        service.createImageShare(activity, Arrays.asList(1, 2, 4, 8), channel -> {
            // Friends and moments both use the WeChat link; only their text and the last flag
            // differ (true for friends, false for moments).
            if (channel == 2) {
                sharer.getWechatSharer().share(WechatShareData.createLinkShare(text.friends.title,
                        text.friends.content, urls.wechat, null, true));
            } else if (channel == 1) {
                sharer.getWechatSharer().share(WechatShareData.createLinkShare(text.moments.title,
                        text.moments.content, urls.wechat, null, false));
            } else if (channel == 4) {
                sharer.getWeiboSharer().share(WeiboShareData.create(text.weibo.title, text.weibo.content,
                        urls.weibo, null));
            } else if (channel == 8) {
                // QZone is the only channel that passes an image, taken from the share text.
                sharer.getQZoneSharer().share(QZoneShareData.createLinkShare(text.qzone.title, text.qzone.content,
                        urls.qzone, text.qzone.img, true));
            }
        }, sharer.getWechatSharer().isAvailable(), sharer.getQZoneSharer().isAvailable(),
                sharer.getWeiboSharer().isAvailable()).show();
    }
}
