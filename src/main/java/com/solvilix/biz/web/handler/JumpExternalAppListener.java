package com.solvilix.biz.web.handler;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.WebIntentBuilder;

import java.util.regex.Pattern;

import com.solvilix.biz.web.host.WebViewHost;

import market.MarketLauncher;

public class JumpExternalAppListener extends WebViewListenerAdapter {

    /**
     * Anchored only at the start, so query parameters after the path still match.
     */
    private static final String URL_JUMP_EXTERNAL_APP = "^solvilix.native.app://external/app/jump";

    private static final Pattern PATTERN_JUMP_EXTERNAL_APP = Pattern.compile(URL_JUMP_EXTERNAL_APP);

    protected JumpExternalAppListener(WebViewHost host) {
        super(host);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return PATTERN_JUMP_EXTERNAL_APP.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // A non-matching URL returns false so that other listeners can handle it.
        if (!PATTERN_JUMP_EXTERNAL_APP.matcher(url).find()) {
            return false;
        }

        try {
            Uri uri = Uri.parse(url);

            String deeplink = uri.getQueryParameter("deeplink");
            String packageName = uri.getQueryParameter("package");

            // openAppByDeepLink returns false when parsing or starting the activity throws, for
            // example when the deeplink parameter is missing, and the package is tried next.
            if (openAppByDeepLink(deeplink)) {
                return true;
            }

            // A package without a launch intent, for example one that is not installed, falls
            // through to the link or the market.
            if (openAppByPackageName(packageName)) {
                return true;
            }

            String link = uri.getQueryParameter("link");

            // A link takes precedence over the market even when a package was also given.
            if (link != null) {
                openWebByLink(link);
            } else {
                openMarket(packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mWebViewHost.getActivity(), "无法打开应用，错误信息：" + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }

        return true;
    }

    private void openMarket(String packageName) {
        MarketLauncher.openMarket(mWebViewHost.getActivity(), packageName);
    }

    private void openWebByLink(String link) {
        String scheme = Uri.parse(link).getScheme();
        // Only http and https links open; any other scheme, or none, is dropped silently, and the
        // request still counts as handled.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        Intent intent = new WebIntentBuilder(mWebViewHost.getActivity())
                .url(link)
                .listener(DefaultWebViewListener.class)
                .build();
        mWebViewHost.getActivity().startActivity(intent);
    }

    private boolean openAppByPackageName(String packageName) {
        Intent intent =
                mWebViewHost.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);

        if (intent != null) {
            mWebViewHost.getActivity().startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    private boolean openAppByDeepLink(String deeplink) {
        try {
            Uri uri = Uri.parse(deeplink);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // NEW_TASK together with CLEAR_TASK starts the target in a fresh task, clearing any
            // task it would otherwise join.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mWebViewHost.getActivity().startActivity(intent);
        } catch (Throwable t) {
            return false;
        }

        return true;
    }
}
