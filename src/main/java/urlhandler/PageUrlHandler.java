package urlhandler;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.lib.runtime.ui.Renderable;

import market.MarketLauncher;

/**
 * 应用市场的应用页链接 (market://details?id=...): 经 MarketLauncher 打开当前渠道的应用市场页
 */
public class PageUrlHandler extends UrlHandler {

    @Override
    public boolean handle(Renderable renderable, String url) {
        return getAppId(url) != null;
    }

    @Override
    public boolean open(Renderable renderable, String url) {
        String appId = getAppId(url);
        if (appId == null) {
            return false;
        }
        MarketLauncher.openMarket(renderable.getContext(), appId);
        return true;
    }

    private static String getAppId(String url) {
        Uri uri = UrlHandlers.parse(url);
        if (uri == null || !"market".equals(uri.getScheme()) || !"details".equals(uri.getHost())) {
            return null;
        }
        String appId = uri.getQueryParameter("id");
        return TextUtils.isEmpty(appId) ? null : appId;
    }
}
