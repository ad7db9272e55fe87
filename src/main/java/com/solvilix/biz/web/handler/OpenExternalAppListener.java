/*
 * Opens another app for a web page. The link parameter is treated as a package name when it
 * matches the package pattern and is launched through its launch intent; otherwise it is treated
 * as a deep link. When either launch fails, MarketLauncher is opened with the market parameter.
 * Any exception shows a toast with its message, and every matching URL returns true.
 */
package com.solvilix.biz.web.handler;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import market.MarketLauncher;
import com.solvilix.biz.web.host.WebViewHost;

public class OpenExternalAppListener extends WebViewListenerAdapter {

    private static final String URL_OPEN_EXTERNAL_APP = "^solvilix.native.app://external/app/open";
    private static final Pattern PATTERN_OPEN_EXTERNAL_APP = Pattern.compile(URL_OPEN_EXTERNAL_APP);

    private static final String PACKAGE_NAME = "^([A-Za-z]{1}[A-Za-z\\d_]*\\.)+[A-Za-z][A-Za-z\\d_]*$";
    private static final Pattern PATTERN_PACKAGE_NAME = Pattern.compile(PACKAGE_NAME);

    protected OpenExternalAppListener(WebViewHost webViewHost) {
        super(webViewHost);
    }

    private boolean openAppByDeepLink(String deepLink) {
        try {
            Uri uri = Uri.parse(deepLink);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri data = new Uri.Builder()
                    .scheme(uri.getScheme())
                    .authority(uri.getAuthority())
                    .build();
            intent.setData(data);
            mWebViewHost.getActivity().startActivity(intent);
            return true;
        } catch (Throwable tr) {
            // A throw, such as no activity handling the intent, returns false so the caller falls
            // back to the market.
            return false;
        }
    }

    private boolean openAppByPackageName(String packageName) {
        Intent intent = mWebViewHost.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package has no launch activity
        // available, which leads to the market.
        if (intent != null) {
            mWebViewHost.getActivity().startActivity(intent);
            return true;
        }
        return false;
    }

    private void openMarket(String packageName) {
        MarketLauncher.openMarket(mWebViewHost.getActivity(), packageName);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return PATTERN_OPEN_EXTERNAL_APP.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (!PATTERN_OPEN_EXTERNAL_APP.matcher(url).find()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String link = uri.getQueryParameter("link");
        String marketLink = uri.getQueryParameter("market");
        try {
            if (PATTERN_PACKAGE_NAME.matcher(link).find()) {
                if (!openAppByPackageName(link)) {
                    openMarket(marketLink);
                }
            } else {
                if (!openAppByDeepLink(link)) {
                    openMarket(marketLink);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mWebViewHost.getActivity(), "无法打开应用，错误信息：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return true;
    }
}
