/*
 * Declares the sharing entry points. These cover registering the WeChat callback and the Weibo and
 * QQ APIs, and checking whether WeChat is installed. They also build single- and multi-image share
 * views from a channel list and three enable flags, and supply web, QQ, poster and single-link
 * share helpers.
 */
package share;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.result.ActivityHandler;

import com.solvilix.biz.sharing.sdk.qq.QqApi;
import com.solvilix.biz.sharing.sdk.wechat.WechatApi;
import com.solvilix.biz.sharing.sdk.wechat.WechatCallback;
import com.solvilix.biz.sharing.sdk.weibo.WeiboApi;

import java.util.List;

import sharing.ShareCallback;
import sharekit.ShareHelper;

import sharepanel.ImageShareView;
import sharepanel.MultiImageShareView;

import plugin.api.Provider;

public interface ShareService {
    void registerWechatCallback(@NonNull WechatCallback callback);

    void registerWeiboApi(@NonNull WeiboApi api);

    void registerQqApi(@NonNull QqApi api);

    boolean isWechatInstalled(Context context);

    /**
     * The three booleans set image, link and system sharing for the created view, and the listener
     * receives that view's share events.
     */
    ImageShareView createImageShare(Context context, List<Integer> channels, ImageShareView.Listener shareCallback,
                                    boolean enableImageShare, boolean enableLinkShare, boolean enableSysShare);

    MultiImageShareView createMultiImageShare(
            Context context, List<Integer> channels, MultiImageShareView.Listener shareCallback,
            boolean enableImageShare, boolean enableLinkShare, boolean enableSysShare
    );

    WechatApi getWechatApi(Context context);

    void registerCallback(@NonNull Provider provider);

    /**
     * Builds a share callback for the activity from a JSON string describing the share.
     */
    ShareCallback getWebShare(Activity activity, String shareJson);

    ShareHelper getQqShare(Activity activity);

    ActivityHandler getPosterShare(Activity activity);

    /**
     * A request that shares one link through the share panel; cancel it when the page goes away.
     */
    ShareRequest createShareRequest();
}
