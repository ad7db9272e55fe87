/*
 * Returns the app's channel name and the fixed web addresses of its privacy documents.
 */
package hf;

import android.content.Context;

import app.channel.ChannelUtil;

/**
 * 渠道号和隐私政策网址
 */
public class UrlProvider {

    /**
     * 渠道号
     */
    public static String get(Context context) {
        // The channel name comes from ChannelUtil for the given context.
        return ChannelUtil.getChannel(context);
    }

    /**
     * 隐私政策的网址, 与服务协议 (AgreementUrls) 在同一网站
     */
    public static String getPrivacyUrl(Context context) {
        return "https://web.example/web/app/privacy";
    }

    /**
     * 儿童隐私政策的网址
     */
    public static String getChildPrivacyPolicyUrl() {
        return "https://web.example/web/app/childprivacy";
    }

    /**
     * 第三方信息共享清单的网址
     */
    public static String getThirdPartyListUrl(Context context) {
        return "https://web.example/web/app/thirdpartylist";
    }
}
